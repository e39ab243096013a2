/*
 * Builds the /evbeza Brigadier command tree and runs each branch for the executing source. The
 * branches give help text, a paged species catalog, a per-species learnset listing, move-animation
 * previews on selected entities, item grants (spawn eggs, mount gear, a starter kit) and a list of
 * the player's nearby Pals. Typed species and move IDs are looked up through PalSpecies, PalMount
 * and PalMoves, and an unknown ID ends the command with an error message. Each branch returns a
 * count, 1 or a page number as its result, and the help and roster output comes from private
 * helpers shared by several branches.
 */
package dev.evbeza.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import dev.evbeza.animation.PalMoves;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalMount;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.item.ModItems;

import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class EvbezaCommands {
    /**
     * Registers the whole /evbeza tree once. Only animate, egg, gear and starter require
     * permission level 2; help, moves, roster and pals are open to everyone.
     */
    public static void register() {
        // The callback adds the tree each time the registration event fires. A bare /evbeza and
        // /evbeza help both run help(). Output and items go to the player from method_9207, except
        // in moves and animate, which reply through method_9226 on the source.
        CommandRegistrationCallback.EVENT.register((dispatcher, access, environment) ->
                dispatcher.register(class_2170.<class_2168>method_9247("evbeza")
                        .executes(context -> help(context.getSource().method_9207()))
                        .then(class_2170.<class_2168>method_9247("help")
                                .executes(context -> help(context.getSource().method_9207())))
                        .then(class_2170.<class_2168>method_9247("moves")
                                .then(class_2170.method_9244("species", StringArgumentType.word())
                                        .suggests((context, builder) -> class_2172.method_9264(
                                                PalSpecies.all().stream().map(PalSpecies::id), builder))
                                        .executes(context -> {
                            // Suggestions only propose IDs; a typed ID that PalSpecies.byId cannot
                            // resolve still aborts here with an error, before any output.
                            PalSpecies species = PalSpecies.byId(StringArgumentType.getString(context, "species"))
                                    .orElseThrow(() -> new SimpleCommandExceptionType(
                                            class_2561.method_43470("Unknown Pal ID.")).create());
                            List<PalMoves.Learn> learns = PalMoves.learnset(species.id());
                            context.getSource().method_9226(() -> class_2561.method_43470(
                                    species.displayName() + " / original level-up moves (animation previews)"), false);
                            // With an empty learnset this notice is printed, the loop below adds
                            // nothing, and the command returns 0.
                            if (learns.isEmpty()) context.getSource().method_9226(
                                    () -> class_2561.method_43470("No published learnset in this roster snapshot."), false);
                            // Prints one line per entry in list order, formatted as "Lv. <level> /
                            // <name> / <id>".
                            for (PalMoves.Learn learn : learns) context.getSource().method_9226(
                                    () -> class_2561.method_43470("Lv. " + learn.level() + " / "
                                            + learn.move().name() + " / " + learn.move().id()), false);
                            return learns.size();
                        })))
                        .then(class_2170.<class_2168>method_9247("animate")
                                .requires(source -> source.method_9259(2))
                                .then(class_2170.method_9244("targets", class_2186.method_9306())
                                        .then(class_2170.method_9244("move", StringArgumentType.word())
                                                .suggests((context, builder) -> class_2172.method_9264(Stream.concat(
                                                        Stream.of("stop"), PalMoves.all().stream()
                                                                .map(PalMoves.Move::id)), builder))
                                                .executes(context -> {
                            // The literal word stop is tested before any lookup and becomes a null
                            // move, which the loop and the reply treat as the stop case. Any other
                            // word must match PalMoves.find, or the command fails.
                            String requested = StringArgumentType.getString(context, "move");
                            PalMoves.Move move = requested.equals("stop") ? null
                                    : PalMoves.find(requested).orElseThrow(() -> new SimpleCommandExceptionType(
                                            class_2561.method_43470("Unknown Palworld move. Use tab completion.")).create());
                            int applied = 0;
                            // Targets that are not PalEntity are skipped and not counted, so a
                            // selector that matches only other entities ends with applied at 0.
                            for (class_1297 entity : class_2186.method_9317(context, "targets")) {
                                if (!(entity instanceof PalEntity pal)) continue;
                                // When stopping, every Pal target counts. A preview counts a Pal
                                // only when playMoveAnimation returns true.
                                if (move == null) {
                                    pal.stopMoveAnimation();
                                    applied++;
                                } else if (pal.playMoveAnimation(move)) {
                                    applied++;
                                }
                            }
                            // A zero count raises an error instead of a reply, so the command
                            // fails. For example, three Pals whose playMoveAnimation calls all
                            // return false leave applied at 0 and produce this message.
                            if (applied == 0) throw new SimpleCommandExceptionType(class_2561.method_43470(
                                    "No eligible Pals: choose an unmounted Pal whose original learnset contains this move.")).create();
                            // applied is reassigned in the loop, so the reply lambda cannot
                            // capture it; this effectively final copy carries the same value.
                            int count = applied;
                            context.getSource().method_9226(() -> class_2561.method_43470(move == null
                                    ? "Stopped animation on " + count + " Pals."
                                    : "Previewing " + move.name() + " on " + count + " Pals (visuals only)."), false);
                            // The result is the number of Pals affected.
                            return applied;
                        }))))
                        .then(class_2170.<class_2168>method_9247("roster")
                                .executes(context -> roster(context.getSource().method_9207(), 1))
                                .then(class_2170.method_9244("page", IntegerArgumentType.integer(1))
                                        .executes(context -> roster(context.getSource().method_9207(),
                                                IntegerArgumentType.getInteger(context, "page")))))
                        .then(class_2170.<class_2168>method_9247("egg")
                                .requires(source -> source.method_9259(2))
                                .then(class_2170.method_9244("species", StringArgumentType.word())
                                        .suggests((context, builder) -> class_2172.method_9264(
                                                PalSpecies.all().stream().map(PalSpecies::id), builder))
                                        .executes(context -> {
                    // Uses the same species validation as moves. On success, one spawn egg for
                    // that species goes to the player through method_7270.
                    PalSpecies species = PalSpecies.byId(StringArgumentType.getString(context, "species"))
                            .orElseThrow(() -> new SimpleCommandExceptionType(
                                class_2561.method_43470("Unknown Pal ID. Use /evbeza roster or tab completion.")).create());
                    context.getSource().method_9207().method_7270(
                            new class_1799(ModItems.spawnEgg(species)));
                    return 1;
                })))
                        .then(class_2170.<class_2168>method_9247("gear")
                                .requires(source -> source.method_9259(2))
                                .then(class_2170.method_9244("species", StringArgumentType.word())
                                        .suggests((context, builder) -> class_2172.method_9264(
                                                PalMount.all().stream().map(PalMount::species), builder))
                                        .executes(context -> {
                            // Two checks share one error: the ID must name a species, and
                            // PalMount.forSpecies must have an entry for it. A real species that
                            // has no mount is therefore rejected the same way as an unknown ID.
                            PalSpecies species = PalSpecies.byId(StringArgumentType.getString(context, "species"))
                                    .filter(pal -> PalMount.forSpecies(pal).isPresent())
                                    .orElseThrow(() -> new SimpleCommandExceptionType(
                                            class_2561.method_43470("This Pal has no mount gear. Use tab completion for rideable Pals.")).create());
                            context.getSource().method_9207().method_7270(new class_1799(ModItems.mountGear(species)));
                            return 1;
                        })))
                        .then(class_2170.<class_2168>method_9247("starter")
                                .requires(source -> source.method_9259(2))
                                .executes(context -> {
                    // Hands over a fixed kit in this order: 16 Pal Spheres, 8 Mega Spheres, 16
                    // treats, one Palbox, the field guide and four spawn eggs, then a styled
                    // confirmation message.
                    class_3222 player = context.getSource().method_9207();
                    player.method_7270(new class_1799(ModItems.PAL_SPHERE, 16));
                    player.method_7270(new class_1799(ModItems.MEGA_SPHERE, 8));
                    player.method_7270(new class_1799(ModItems.PAL_TREAT, 16));
                    player.method_7270(new class_1799(ModItems.PALBOX));
                    player.method_7270(new class_1799(ModItems.FIELD_GUIDE));
                    player.method_7270(new class_1799(ModItems.LAMBALL_SPAWN_EGG));
                    player.method_7270(new class_1799(ModItems.CATTIVA_SPAWN_EGG));
                    player.method_7270(new class_1799(ModItems.FOXPARKS_SPAWN_EGG));
                    player.method_7270(new class_1799(ModItems.PENGULLET_SPAWN_EGG));
                    player.method_43496(class_2561.method_43470("Evbeza starter kit received. Press P for the field guide.")
                            .method_27692(class_124.field_1075));
                    return 1;
                }))
                        .then(class_2170.<class_2168>method_9247("pals")
                                .executes(context -> {
                    class_3222 player = context.getSource().method_9207();
                    // Searches the player's world for PalEntity instances inside the player's
                    // bounding box grown by 128 on each side. Only those for which
                    // method_6171(player) holds are kept.
                    List<PalEntity> pals = player.method_51469().method_8390(PalEntity.class,
                            player.method_5829().method_1014(128), pal -> pal.method_6171(player));
                    player.method_43496(class_2561.method_43470("Your deployed Pals within 128 blocks: " + pals.size())
                            .method_27692(class_124.field_1075));
                    // The state label takes the first match: Ridden (method_5782), then Working,
                    // then Sitting (method_24345), otherwise Following, so a Pal that is both
                    // ridden and working shows Ridden. Health is method_6032 over method_6063,
                    // each passed through Math.round; for example, 17.6 over 20.0 prints 18/20.
                    pals.forEach(pal -> player.method_43496(class_2561.method_43470("• "
                            + pal.getSpecies().displayName() + " Lv." + pal.getLevel()
                            + " · " + Math.round(pal.method_6032()) + "/" + Math.round(pal.method_6063())
                            + " HP · " + (pal.method_5782() ? "Ridden" : pal.isWorking() ? "Working"
                            : pal.method_24345() ? "Sitting" : "Following")
                            + (pal.isMountEquipped() ? " / Gear equipped" : "") + " · "
                            + pal.method_31477() + ", " + pal.method_31478() + ", " + pal.method_31479())));
                    // The result is how many Pals matched, or 0 when none did.
                    return pals.size();
                }))));
    }

    /**
     * Prints a fixed guide whose header count is PalSpecies.values().length, and returns 1.
     */
    private static int help(class_3222 player) {
        player.method_43496(class_2561.method_43470("EVBEZA · " + PalSpecies.values().length + " creatures")
                .method_27695(class_124.field_1075, class_124.field_1067));
        player.method_43496(class_2561.method_43470("Throw a sphere at a weakened wild Pal to capture it. Use a filled sphere on a block to deploy."));
        player.method_43496(class_2561.method_43470("Empty hand: sit/follow. Pal Treat: heal. Empty sphere: recall. PalBlock: assign a nearby Pal; sneak-use to release workers."));
        player.method_43496(class_2561.method_43470("Mounts: craft the Pal's gear and use it on your own Pal. Empty hand rides an equipped Pal; sneak-interact sits/follows. Shift dismounts."));
        player.method_43496(class_2561.method_43470("Press P for the field guide. /evbeza pals lists nearby companions. /evbeza starter requires cheats or operator permission."));
        player.method_43496(class_2561.method_43470("/evbeza roster [page] lists the catalog. /evbeza egg <species> gives a spawn egg with cheats; use tab completion for all variants."));
        player.method_43496(class_2561.method_43470("/evbeza gear <species> gives mount gear with cheats. The field guide lists mount recipes and controls."));
        player.method_43496(class_2561.method_43470("/evbeza animate <targets> <move|stop> previews an original Palworld move with cheats. Visuals only; tab completes move IDs."));
        player.method_43496(class_2561.method_43470("/evbeza moves <species> lists its original level-up moves and preview IDs."));
        return 1;
    }

    /**
     * Prints one page of PalSpecies.all() at twelve entries per page and returns the page that was
     * actually shown.
     */
    private static int roster(class_3222 player, int requestedPage) {
        List<PalSpecies> pals = PalSpecies.all();
        // Ceiling division by 12: 25 species give (25+11)/12 = 3 pages.
        int pages = (pals.size() + 11) / 12;
        // A page past the end is clamped to the last page; asking for page 5 of 3 shows page 3.
        int page = Math.min(requestedPage, pages);
        player.method_43496(class_2561.method_43470("Evbeza roster " + page + "/" + pages
                + " · " + pals.size() + " entries").method_27692(class_124.field_1075));
        // Page p covers indexes from (p-1)*12 up to, but not including, min(p*12, size). With 25
        // species, page 3 shows only index 24.
        for (int i = (page - 1) * 12; i < Math.min(page * 12, pals.size()); i++) {
            PalSpecies species = pals.get(i);
            // A species with an empty dex string is labeled Cross instead of with a #-number.
            player.method_43496(class_2561.method_43470((species.dex().isEmpty()
                    ? "Cross" : "#" + species.dex()) + " " + species.displayName()
                    + " · " + species.element() + " · " + species.id()));
        }
        // Returns the clamped page, not the requested one.
        return page;
    }

    /**
     * No instances are made; everything is reached through the static register().
     */
    private EvbezaCommands() {}
}
