/*
 * Shows a monitoring stand's state, sent as a JSON string, in a panel with three tabs. Tab 0 lists
 * pals with per-task toggles, tab 1 lists linked sites with a potion choice for brewing nodes, and
 * tab 2 picks a recipe for the node chosen in tab 1. Every button sends a WorkNetwork.Request with
 * the stand, an action and two string arguments; the screen never changes data itself. Tab, page
 * and selection live in fields, and each change rebuilds all widgets from the current data. update
 * does the same when new state arrives, and the tick method requests a refresh every 40 ticks.
 */
package dev.evbeza.client.screen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import dev.evbeza.work.WorkNetwork;
import dev.evbeza.work.WorkType;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;

/** The Monitoring Stand interface: worker pals, linked sites and brewing recipes. */
@Environment(EnvType.CLIENT)
public final class MonitoringStandScreen extends class_437 {
    private final class_2338 stand;
    /**
     * Parsed state. init and render read keys such as pals, nodes, recipes, limit, anchor and
     * radius from it, so these must be present.
     */
    private JsonObject data;
    /**
     * Id of the chosen pal. It stays empty until workers() falls back to the first pal.
     */
    private String selected = "";
    /**
     * Position string of the brewing node whose recipe is being picked in tab 2. It is sent in the
     * pal slot of the recipe request.
     */
    private String recipeTarget = "";
    /**
     * 0 shows pals, 1 shows sites and 2 shows recipes.
     */
    private int tab;
    /**
     * Page of the current tab. The arrow buttons move it without bounds, and each tab clamps it on
     * rebuild.
     */
    private int page;
    private int ticks;
    private int left;
    private int top;
    private int panelWidth;
    private int panelHeight;

    public MonitoringStandScreen(class_2338 stand, String state) {
        super(class_2561.method_43470("Monitoring Stand"));
        this.stand = stand;
        data = JsonParser.parseString(state).getAsJsonObject();
    }

    public class_2338 stand() { return stand; }

    /**
     * Replaces the state and rebuilds every widget, so labels, active flags and lists match the
     * new data.
     */
    public void update(String state) {
        data = JsonParser.parseString(state).getAsJsonObject();
        method_41843();
    }

    /**
     * Sends action with a pal id and a work id; unused arguments are passed as empty strings.
     */
    private void request(String action, String pal, String work) {
        ClientPlayNetworking.send(new WorkNetwork.Request(stand, action, pal, work));
    }

    /**
     * Adds a 20-pixel-high button as a child widget and returns it, so callers can set its tooltip
     * or active flag.
     */
    private class_4185 button(String label, int x, int y, int width, Runnable action) {
        return method_37063(class_4185.method_46430(class_2561.method_43470(label), b -> action.run())
                .method_46434(x, y, width, 20).method_46431());
    }

    /**
     * Sends the role, then closes the screen. As the tooltips tell the player, the block is then
     * chosen by right-clicking it in the world.
     */
    private void link(String role) {
        request("link", "", role);
        method_25419();
    }

    @Override
    protected void method_25426() {
        // The panel is at most 650 × 365 and keeps an 8-pixel margin on each side. On a 400 × 300
        // screen it is 384 × 284 at (8, 8).
        panelWidth = Math.min(650, field_22789 - 16);
        panelHeight = Math.min(365, field_22790 - 16);
        left = (field_22789 - panelWidth) / 2;
        top = (field_22790 - panelHeight) / 2;
        button("Pals", left + 10, top + 32, 65, () -> { tab = 0; page = 0; method_41843(); });
        button("Sites / brewing", left + 80, top + 32, 112, () -> { tab = 1; page = 0; method_41843(); });
        // The label shows the current limit from data. A click only sends "limits", and the new
        // value arrives with the next state.
        button("Workers: " + data.get("limit").getAsInt(), left + 198, top + 32, 100,
                () -> request("limits", "", ""));
        button("Close", left + panelWidth - 62, top + 10, 52, this::method_25419);
        String[] roles = {"base", "station", "farm", "supply", "destination", "source", "remove"};
        String[] labels = {"Link PalBlock", "Add station", "Mark farm", "Supply chest", "Destination",
            "Sort source", "Remove link"};
        // The seven role buttons share the width: at panelWidth 650, (650 − 26) / 7 = 89 each,
        // placed 90 apart.
        int buttonWidth = (panelWidth - 26) / 7;
        for (int i = 0; i < roles.length; i++) {
            String role = roles[i];
            var roleButton = button(labels[i], left + 10 + i * (buttonWidth + 1), top + panelHeight - 31, buttonWidth, () -> link(role));
            roleButton.method_47400(class_7919.method_47407(class_2561.method_43470(role.equals("farm")
                    ? "Select farmland to manage a 9×9 plot around it."
                    : "Close this screen, then right-click the block to select it.")));
        }
        // Only the current tab's widgets are built, on top of the shared header and role buttons.
        if (tab == 0) workers();
        else if (tab == 1) sites();
        else recipes();
    }

    private void workers() {
        JsonArray pals = data.getAsJsonArray("pals");
        // Rows that fit on a page: at panelHeight 365, (365 − 132) / 23 = 10, never fewer than 1.
        int count = Math.max(1, (panelHeight - 132) / 23);
        // If the selected id is empty or no longer listed, the first pal becomes selected.
        if (pals.size() > 0 && pals.asList().stream().noneMatch(e -> e.getAsJsonObject().get("id").getAsString().equals(selected))) {
            selected = pals.get(0).getAsJsonObject().get("id").getAsString();
        }
        // Clamps page to 0 through (size − 1) / count. For example, 25 pals at 10 rows give pages
        // 0 to 2; an empty list gives page 0.
        page = Math.max(0, Math.min(page, Math.max(0, (pals.size() - 1) / count)));
        for (int i = 0; i < count && page * count + i < pals.size(); i++) {
            JsonObject pal = pals.get(page * count + i).getAsJsonObject();
            String id = pal.get("id").getAsString();
            String name = (id.equals(selected) ? "> " : "") + pal.get("name").getAsString() + "  " + pal.get("level").getAsInt();
            button(field_22793.method_27523(name, 145), left + 10, top + 65 + i * 23, 158,
                    () -> { selected = id; method_41843(); });
        }
        button("<", left + 10, top + panelHeight - 59, 30, () -> { page--; method_41843(); });
        button(">", left + 138, top + panelHeight - 59, 30, () -> { page++; method_41843(); });
        JsonObject row = selectedRow();
        if (row == null) return;
        int x = left + 180;
        int w = panelWidth - 192;
        int cw = w / 2;
        for (int i = 0; i < WorkType.values().length; i++) {
            WorkType type = WorkType.values()[i];
            // levels is indexed by WorkType ordinal, so the server's array must follow
            // WorkType.values() order.
            int level = row.getAsJsonArray("levels").get(i).getAsInt();
            boolean enabled = row.getAsJsonArray("priority").asList().stream().anyMatch(e -> e.getAsString().equals(type.id));
            // Two columns, each cw wide, with rows 24 pixels apart starting at top + 107.
            int bx = x + (i % 2) * cw;
            int by = top + 107 + (i / 2) * 24;
            // Rank is the 1-based position in priority. When the type is absent, indexOf gives -1,
            // but the rank is shown only when the task is enabled.
            int rank = row.getAsJsonArray("priority").asList().indexOf(new JsonPrimitive(type.id)) + 1;
            String label = type.label + " " + level + (enabled ? " #" + rank : "");
            var toggle = button(field_22793.method_27523(label, cw - 57), bx, by, cw - 50,
                    () -> request("toggle", selected, type.id));
            // Toggling needs a level above 0, an implemented type and a pal that is not stored.
            // The promote button also needs the task to be enabled.
            toggle.field_22763 = level > 0 && type.implemented && !row.get("stored").getAsBoolean();
            toggle.method_47400(class_7919.method_47407(class_2561.method_43470(type.implemented
                    ? type.label + " " + level + " — " + perk(type, level)
                    : type.label + ": reserved for a future update")));
            var up = button("↑", bx + cw - 48, by, 21, () -> request("promote", selected, type.id));
            up.field_22763 = toggle.field_22763 && enabled;
            up.method_47400(class_7919.method_47407(class_2561.method_43470("Make this task the highest priority")));
            var dose = button("+", bx + cw - 25, by, 21, () -> request("potion", selected, type.id));
            // The potion button is active for levels 1 through 9; from level 5 its tooltip names a
            // concentrated potion.
            dose.field_22763 = level > 0 && level < 10;
            dose.method_47400(class_7919.method_47407(class_2561.method_43470(type.label + " " + level + " → " + (level + 1)
                    + ". Uses a " + (level >= 5 ? "concentrated" : "standard") + " potion from your inventory.")));
        }
        int y = top + panelHeight - 59;
        boolean stored = row.get("stored").getAsBoolean();
        // Stored pals get "Return sphere" and working pals get "Follow", and both send release;
        // otherwise "Work at base" sends assign. row is this build's snapshot and is read again
        // when the button is clicked.
        button(stored ? "Return sphere" : row.get("working").getAsBoolean() ? "Follow" : "Work at base",
                x, y, 108, () -> request(stored ? "release" : (row.get("working").getAsBoolean() ? "release" : "assign"), selected, ""));
        if (!stored) {
            // These buttons appear only for pals outside their sphere. Pinning sends a link with
            // role pin/<id> and closes the screen, like the role buttons.
            button("Pin station", x + 112, y, 90, () -> link("pin/" + selected));
            button("Auto target", x + 206, y, 90, () -> request("unpin", selected, ""));
        }
    }

    /**
     * Linear search of pals for selected. Returns null when the list is empty or no id matches.
     */
    private JsonObject selectedRow() {
        for (var el : data.getAsJsonArray("pals")) {
            JsonObject row = el.getAsJsonObject();
            if (row.get("id").getAsString().equals(selected)) return row;
        }
        return null;
    }

    private void sites() {
        JsonArray nodes = data.getAsJsonArray("nodes");
        // Uses the same row count and 30-pixel spacing as the sites branch of render, which draws
        // the names in these rows; the two must change together. At panelHeight 365 this gives 8
        // rows.
        int count = Math.max(1, (panelHeight - 115) / 30);
        page = Math.max(0, Math.min(page, Math.max(0, (nodes.size() - 1) / count)));
        for (int i = 0; i < count && page * count + i < nodes.size(); i++) {
            JsonObject node = nodes.get(page * count + i).getAsJsonObject();
            int y = top + 72 + i * 30;
            // Only nodes with a brew key get a button, placed at the right end of their row.
            if (node.has("brew")) {
                String current = node.get("recipe").getAsString();
                JsonObject recipe = recipeRow(current);
                String label = recipe == null ? "Choose potion…" : recipe.get("name").getAsString();
                button(field_22793.method_27523(label, 228), left + panelWidth - 252, y, 240, () -> {
                    // Records which node to set, then opens the recipe tab on its first page.
                    recipeTarget = node.get("pos").getAsString();
                    tab = 2;
                    page = 0;
                    method_41843();
                }).method_47400(class_7919.method_47407(class_2561.method_43470(recipe == null
                        ? "Choose the potion this station should brew."
                        : recipe.get("details").getAsString())));
            }
        }
        button("<", left + 10, top + panelHeight - 59, 30, () -> { page--; method_41843(); });
        button(">", left + 45, top + panelHeight - 59, 30, () -> { page++; method_41843(); });
    }

    /**
     * Finds a recipe by id; returns null when none matches, and the caller then shows "Choose
     * potion…".
     */
    private JsonObject recipeRow(String id) {
        for (var el : data.getAsJsonArray("recipes")) {
            JsonObject row = el.getAsJsonObject();
            if (row.get("id").getAsString().equals(id)) return row;
        }
        return null;
    }

    private void recipes() {
        JsonArray recipes = data.getAsJsonArray("recipes");
        // With two columns, count is twice the row count: at panelHeight 365, (225 / 27) × 2 = 16
        // recipes per page.
        int count = Math.max(1, (panelHeight - 140) / 27) * 2;
        page = Math.max(0, Math.min(page, (recipes.size() - 1) / count));
        int col = (panelWidth - 28) / 2;
        for (int i = 0; i < count && page * count + i < recipes.size(); i++) {
            JsonObject recipe = recipes.get(page * count + i).getAsJsonObject();
            button(field_22793.method_27523(recipe.get("name").getAsString(), col - 12),
                    left + 10 + (i % 2) * (col + 8), top + 87 + (i / 2) * 27, col, () -> {
                // recipeTarget goes in the pal slot and the recipe id in the work slot, and the
                // view goes back to sites.
                request("recipe", recipeTarget, recipe.get("id").getAsString());
                tab = 1;
                page = 0;
                method_41843();
            }).method_47400(class_7919.method_47407(class_2561.method_43470(recipe.get("details").getAsString())));
        }
        button("<", left + 10, top + panelHeight - 59, 30, () -> { page--; method_41843(); });
        button(">", left + 45, top + panelHeight - 59, 30, () -> { page++; method_41843(); });
        button("Back to sites", left + 90, top + panelHeight - 59, 105, () -> { tab = 1; page = 0; method_41843(); });
    }

    @Override
    public void method_25393() { if (++ticks % 40 == 0) request("refresh", "", ""); }
    /**
     * Returning false keeps the game from pausing while this screen is open.
     */
    @Override
    public boolean method_25421() { return false; }
    /**
     * Left empty; the dimming and the panel are drawn in the render method below instead.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) { }
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Dims the whole screen, then fills and outlines the panel before drawing the title and
        // base line.
        context.method_25294(0, 0, field_22789, field_22790, 0x88000000);
        context.method_25294(left, top, left + panelWidth, top + panelHeight, 0xFA25282B);
        context.method_49601(left, top, panelWidth, panelHeight, 0xFF949C8C);
        context.method_27535(field_22793, field_22785, left + 10, top + 12, 0xFFECE4C9);
        context.method_51433(field_22793, "Base: " + data.get("anchor").getAsString()
                + " • range " + data.get("radius").getAsInt(), left + 310, top + 39, 0xFFC0C7B7, false);
        if (tab == 0) {
            JsonObject row = selectedRow();
            if (row != null) {
                int x = left + 180;
                context.method_25303(field_22793, row.get("name").getAsString() + " • Pal level "
                        + row.get("level").getAsInt(), x, top + 67, 0xFFFFFFFF);
                context.method_51433(field_22793, field_22793.method_27523(row.get("status").getAsString()
                        + " • " + row.get("pin").getAsString(), panelWidth - 192), x, top + 84,
                        0xFFB9D7C4, false);
            } else {
                // Shown when no row is selected, which happens when the pal list is empty.
                context.method_51433(field_22793, "Deploy an owned Pal within the base area.", left + 180,
                        top + 80, 0xFFC9CFBD, false);
            }
        } else if (tab == 2) {
            context.method_51433(field_22793, "Choose a recipe • hover for ingredients and requirements",
                    left + 12, top + 68, 0xFFEAE4D5, false);
        } else {
            JsonArray nodes = data.getAsJsonArray("nodes");
            // Mirrors sites(): the same count, page and row spacing, so each name and position
            // line sits to the left of that node's brewing button.
            int count = Math.max(1, (panelHeight - 115) / 30);
            for (int i = 0; i < count && page * count + i < nodes.size(); i++) {
                JsonObject node = nodes.get(page * count + i).getAsJsonObject();
                int y = top + 72 + i * 30;
                context.method_51433(field_22793, field_22793.method_27523(node.get("name").getAsString()
                        + " • " + node.get("role").getAsString(), panelWidth - 280), left + 12, y,
                        0xFFEAE4D5, false);
                context.method_51433(field_22793, node.get("position").getAsString()
                        + (node.has("detail") ? " • " + node.get("detail").getAsString() : ""),
                        left + 12, y + 12, 0xFFACBCA8, false);
            }
            if (nodes.isEmpty()) {
                context.method_51433(field_22793, "Add stations, farm plots and storage using the buttons below.",
                        left + 12, top + 80, 0xFFC9CFBD, false);
            }
        }
        // Widgets are drawn last, on top of the panel and text.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Tooltip text for a task at a given level. Most perks step up at levels 5 and 10: for
     * example, PLANTING at level 7 gives 50% and at level 10 gives 65%. Types without their own
     * case use the default text.
     */
    private static String perk(WorkType type, int level) {
        return switch (type) {
            case WATERING -> (level >= 10 ? 15 : level >= 5 ? 5 : 0) + "% growth pulse every 90s; hydrates farmland";
            case KINDLING -> (level >= 10 ? 25 : level >= 5 ? 10 : 0) + "% preserve a fuel item";
            case LUMBERING, MINING -> (level >= 5 ? "+10% shared double yield" : "No yield perk")
                    + (level >= 10 ? "; 2× own work contribution" : "; level 10 doubles own work");
            case PLANTING -> (level >= 10 ? 65 : level >= 5 ? 50 : 0) + "% preserve planting item";
            case GATHERING -> (level >= 10 ? 50 : level >= 5 ? 35 : 0) + "% double produce";
            case FARMING -> (level >= 10 ? 20 : level >= 5 ? 10 : 0) + "% double Ranch result";
            case MEDICINE -> level >= 5 ? "Can brew suitability potions" : "Level 5 unlocks suitability potions";
            default -> "Suitability improves only through potions";
        };
    }
}
