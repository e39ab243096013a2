/*
 * Holds one pal's work settings and the state of its current job, and saves part of them to NBT.
 * write stores only the settings, the pinned and cargo positions and the carried cargo, under a
 * "PalWork" compound. Target, approach, active type, timers, flags, item target, the unreachable
 * map and status are never saved. read ends with clearJob, so a loaded pal starts without a job.
 */
package dev.evbeza.work;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_7225;

public final class PalWorkState {
    public final List<WorkType> priority = new ArrayList<>();
    public class_2338 pinned;

    public class_2338 target;
    public class_2338 approach;
    public class_2338 cargoSource;
    public class_2338 cargoDestination;
    public WorkType active;
    public class_1799 cargo = class_1799.field_8037;
    public int wateringTicks;
    public int actionTicks;
    public int travelTicks;
    public boolean configured;
    public boolean performing;
    public boolean returning;
    public UUID itemTarget;
    public final Map<class_2338, Long> unreachable = new HashMap<>();

    public String status = "Following";

    /**
     * Resets only the current job, leaving cargo, its source and destination, returning and
     * itemTarget as they were.
     */
    public void clearJob() {
        target = null;
        approach = null;
        active = null;
        performing = false;
        travelTicks = 0;
        actionTicks = 0;
    }

    public void write(class_2487 nbt, class_7225.class_7874 registries) {
        class_2487 work = new class_2487();
        work.method_10556("Configured", configured);
        // The priority is saved as ids joined by commas, which read splits apart again.
        work.method_10582("Priority", String.join(",", priority.stream().map(t -> t.id).toList()));
        work.method_10569("WateringTicks", wateringTicks);
        if (pinned != null) work.method_10544("Pinned", pinned.method_10063());
        if (cargoSource != null) work.method_10544("CargoSource", cargoSource.method_10063());
        if (cargoDestination != null) work.method_10544("CargoDestination", cargoDestination.method_10063());
        if (!cargo.method_7960()) work.method_10566("Cargo", cargo.method_57358(registries));
        nbt.method_10566("PalWork", work);
    }

    public void read(class_2487 nbt, class_7225.class_7874 registries) {
        class_2487 work = nbt.method_10562("PalWork");
        configured = work.method_10577("Configured");
        priority.clear();
        // Ids that byId cannot resolve are dropped, and a repeat keeps only its first place, so a
        // saved "a,b,a" with both ids valid restores as a then b.
        for (String id : work.method_10558("Priority").split(",")) {
            WorkType.byId(id).filter(t -> !priority.contains(t)).ifPresent(priority::add);
        }
        // Saved values outside 0 to 1799 are clamped, so a stored 5000 loads as 1799.
        wateringTicks = Math.clamp(work.method_10550("WateringTicks"), 0, 1799);
        // Tag type 4 is a long, 10 a compound.
        pinned = work.method_10573("Pinned", 4) ? class_2338.method_10092(work.method_10537("Pinned")) : null;
        cargoSource = work.method_10573("CargoSource", 4)
                ? class_2338.method_10092(work.method_10537("CargoSource")) : null;
        cargoDestination = work.method_10573("CargoDestination", 4)
                ? class_2338.method_10092(work.method_10537("CargoDestination")) : null;
        // A cargo tag that fails to decode becomes the empty stack rather than an error.
        cargo = work.method_10573("Cargo", 10)
                ? class_1799.method_57360(registries, work.method_10562("Cargo")).orElse(class_1799.field_8037)
                : class_1799.field_8037;
        clearJob();
    }
}
