/*
 * Draws a two-mode in-game guide. The first mode is a searchable, element-filtered and paged
 * roster of Pal species, with a live model preview and a scrollable detail column. The second is a
 * five-page set of survival notes. method_25426 computes the layout into fields that the input
 * handlers and the drawing code then share. refreshResults rebuilds the filtered list, clamps the
 * page, settles the selection and relabels the fixed pool of row buttons through refreshRows.
 * Selection always goes through select, which drops the old preview entity and rebuilds it lazily.
 * Each render recomputes maxScroll, and the wheel and arrow-key handlers clamp scroll against it.
 */
package dev.evbeza.client.screen;

import dev.evbeza.client.EvbezaClient;
import dev.evbeza.entity.ModEntities;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.BreedingRules;
import dev.evbeza.gameplay.PalDrops;
import dev.evbeza.gameplay.PalEggs;
import dev.evbeza.gameplay.PalMount;
import dev.evbeza.gameplay.PalRanch;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.item.ModItems;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_5481;
import net.minecraft.class_7919;
import net.minecraft.class_7923;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class FieldGuideScreen extends class_437 {
    /**
     * Colours are packed ARGB with an opaque alpha byte, the form the fill and text calls below
     * take.
     */
    private static final int INK = 0xFFF2F2E7;
    private static final int MUTED = 0xFF9DB5B1;
    private static final int TEAL = 0xFF6AE0CD;
    /**
     * Must equal the pages renderNotes can show: four explicit cases plus the default make five.
     * changeNotes wraps over this count.
     */
    private static final int NOTES_PAGES = 5;
    /**
     * Index 0 is special: refreshResults treats it as no element filter. Every other entry is
     * compared case-insensitively against each species' elements.
     */
    private static final List<String> ELEMENTS = List.of("All", "Neutral", "Fire", "Water", "Electric",
        "Grass", "Ice", "Ground", "Dark", "Dragon");

    /**
     * One button per visible row, created during layout and reused across pages. refreshRows
     * relabels them instead of recreating them.
     */
    private final List<class_4185> rows = new ArrayList<>();
    /**
     * Filtered species in PalSpecies.values() order. It is empty when nothing matches.
     */
    private List<PalSpecies> results = List.of();
    /**
     * Keeps its last value even when results is empty, which is why selectedSpecies returns null
     * in that case.
     */
    private PalSpecies selected = PalSpecies.LAMBALL;
    /**
     * Model entity for selected. It is null until a world is available, and it is reset whenever
     * the selection changes.
     */
    private PalEntity preview;
    private class_342 search;
    private class_4185 elementButton, previousButton, nextButton;
    private String query = "";
    /**
     * Layout values come from method_25426. scroll and maxScroll are shared by the roster detail
     * column and the notes pages, and toggling modes resets scroll.
     */
    private int elementIndex, page, rowsPerPage, notesPage, left, top, panelWidth, panelHeight;
    private int listWidth, bodyTop, bodyBottom, scroll, maxScroll;
    private boolean notes;

    public FieldGuideScreen() {
        super(class_2561.method_43471("screen.evbeza.field_guide"));
    }

    /**
     * Returns null rather than a stale species when the current filters match nothing.
     */
    public PalSpecies selectedSpecies() { return results.isEmpty() ? null : selected; }
    public int resultCount() { return results.size(); }
    public int pageIndex() { return page; }
    /**
     * Never below 1, because pageCount floors at one page even for an empty result list.
     */
    public int totalPages() { return pageCount(); }
    public String activeElement() { return ELEMENTS.get(elementIndex); }

    @Override
    protected void method_25426() {
        // The panel is capped at 620 by 380 and keeps 8 pixels of margin per side on smaller
        // windows. For example, a 500-wide window gives panelWidth 484 and left 8.
        panelWidth = Math.min(620, field_22789 - 16);
        panelHeight = Math.min(380, field_22790 - 16);
        left = (field_22789 - panelWidth) / 2;
        top = (field_22790 - panelHeight) / 2;
        bodyTop = top + 88;
        bodyBottom = top + panelHeight - 40;
        // A quarter of the panel, clamped to 94..152. A 620 panel gives 155, clamped to 152; a 400
        // panel gives 100.
        listWidth = Math.min(152, Math.max(94, panelWidth / 4));
        // Rows sit on a 20-pixel pitch, and 26 pixels at the bottom are kept for the pager. A full
        // 380 panel has a 252-pixel body, so (252-26)/20 = 11 rows. The floor of 1 keeps the page
        // arithmetic from dividing by zero on tiny windows.
        rowsPerPage = Math.max(1, (bodyBottom - bodyTop - 26) / 20);
        // Layout can run more than once, so the old row buttons are dropped. search is nulled
        // because notes mode creates no search box, and method_25404 checks it for null.
        rows.clear();
        search = null;
        method_37063(class_4185.method_46430(class_2561.method_43470("x"), button -> method_25419())
            .method_46434(left + panelWidth - 28, top + 10, 18, 18)
            .method_46436(class_7919.method_47407(class_2561.method_43470("Close field guide (Esc or P)")))
            .method_46431());

        // Notes mode adds only the page arrows. The roster widgets are built by initRoster and are
        // absent here.
        if (notes) {
            method_37063(class_4185.method_46430(class_2561.method_43470("<"), button -> changeNotes(-1))
                .method_46434(left + 10, top + 46, 24, 20).method_46431());
            method_37063(class_4185.method_46430(class_2561.method_43470(">"), button -> changeNotes(1))
                .method_46434(left + panelWidth - 34, top + 46, 24, 20).method_46431());
        } else {
            initRoster();
        }

        // The label names the mode the button switches to. method_25426 reads notes to decide
        // which widgets to add, so a fresh layout follows the flip.
        method_37063(class_4185.method_46430(class_2561.method_43470(notes ? "View Palpedia" : "Getting started"),
                button -> { notes = !notes; scroll = 0; method_41843(); })
            .method_46434(left + 10, top + panelHeight - 27, 116, 18).method_46431());
    }

    private void initRoster() {
        // The element button takes at most a third of the panel, capped at 132 pixels. The search
        // box gets the rest of the row.
        int filterWidth = Math.min(132, panelWidth / 3);
        search = new class_342(field_22793, left + 10, top + 46, panelWidth - filterWidth - 26,
            20, class_2561.method_43470("Search Pals"));
        search.method_1880(80);
        search.method_47404(class_2561.method_43470("Search name / # / drop"));
        // Restores the saved query, so the typed text survives a new layout such as a trip to the
        // notes and back.
        search.method_1852(query);
        method_37063(search);
        elementButton = method_37063(class_4185.method_46430(class_2561.method_43473(), button -> {
                // Steps backward when method_25442 is true. floorMod wraps both ways, so stepping
                // back from All (0) lands on Dragon (9). The page resets to the first.
                elementIndex = Math.floorMod(elementIndex + (method_25442() ? -1 : 1), ELEMENTS.size());
                page = 0;
                refreshResults();
            }).method_46434(left + panelWidth - filterWidth - 10, top + 46, filterWidth, 20)
            .method_46436(class_7919.method_47407(class_2561.method_43470(
                "Cycle elements. Shift-click cycles backward. Dual-element Pals match either type.")))
            .method_46431());

        for (int row = 0; row < rowsPerPage; row++) {
            // A per-iteration copy that the click handler can capture.
            int slot = row;
            rows.add(method_37063(class_4185.method_46430(class_2561.method_43473(), button -> {
                    // The index is computed at click time, so the same button follows paging.
                    // Clicks on slots past the end of results do nothing.
                    int index = page * rowsPerPage + slot;
                    if (index < results.size()) select(results.get(index));
                })
                .method_46434(left + 10, bodyTop + row * 20, listWidth, 18).method_46431()));
        }

        // The pager uses the last 20 pixels of the body, inside the 26 that rowsPerPage left free.
        int pagerY = bodyBottom - 20;
        previousButton = method_37063(class_4185.method_46430(class_2561.method_43470("< Prev"), button -> changePage(-1))
            .method_46434(left + 10, pagerY, (listWidth - 4) / 2, 18).method_46431());
        nextButton = method_37063(class_4185.method_46430(class_2561.method_43470("Next >"), button -> changePage(1))
            .method_46434(left + 12 + listWidth / 2, pagerY, (listWidth - 4) / 2, 18).method_46431());
        // The responder is attached after the initial method_1852, so restoring the query fires no
        // callback. The explicit refreshResults below fills the list instead.
        search.method_1863(value -> { query = value; page = 0; refreshResults(); });
        refreshResults();
    }

    /**
     * Filters on element first, then on text. The text matches the normalized display name, id or
     * dex, or a drop. An empty query matches every species.
     */
    private void refreshResults() {
        String element = ELEMENTS.get(elementIndex);
        String needle = normalize(query);
        results = Arrays.stream(PalSpecies.values())
            .filter(species -> elementIndex == 0 || species.elements().stream()
                .anyMatch(element::equalsIgnoreCase))
            .filter(species -> needle.isEmpty()
                || normalize(species.displayName()).contains(needle)
                || normalize(species.id()).contains(needle)
                || normalize(species.dex()).contains(needle)
                || matchesDrop(species, needle))
            .toList();
        // Keeps page in range after the list shrinks. With 25 results and 11 rows there are 3
        // pages, so page 4 becomes 2. An empty list gives page 0.
        page = Math.max(0, Math.min(page, pageCount() - 1));
        // The element button is created with an empty label, and this is where it gets its text.
        elementButton.method_25355(class_2561.method_43470("Element: " + element));
        if (results.isEmpty()) {
            preview = null;
            scroll = 0;
        } else if (results.indexOf(selected) < page * rowsPerPage
                || results.indexOf(selected) >= (page + 1) * rowsPerPage) {
            select(results.get(page * rowsPerPage));
        } else {
            // The selection stays. Only a missing preview is created, for example one that could
            // not be built earlier without a world.
            ensurePreview();
        }
        refreshRows();
    }

    /**
     * For example, "evbeza:Lamb_Ball" becomes "lamball", and "#005" becomes "005".
     */
    private static String normalize(String value) {
        // Locale.ROOT keeps the lowercasing the same whatever the user's language, so searches
        // behave alike everywhere.
        return value.toLowerCase(Locale.ROOT)
            .replace("evbeza:", "").replace("#", "")
            .replace("_", "").replace("-", "").replace(" ", "").trim();
    }

    private static boolean matchesDrop(PalSpecies species, String needle) {
        // Dex-number queries never match drops
        if (needle.matches("[0-9]+b?")) return false;
        // A species with no drop table never matches. Both regular and bonus drops are searched,
        // by raw id and by display name.
        return PalDrops.forSpecies(species).map(drops ->
            Stream.concat(drops.drops().stream(), drops.bonusDrops().stream())
                .anyMatch(drop -> normalize(drop.item()).contains(needle)
                    || normalize(dropName(drop.item())).contains(needle)))
            .orElse(false);
    }

    private static String dropName(String dropId) {
        // Ids with a namespace are looked up in the registry and use that item's display name.
        // Bare ids must be known to PalDrops.item, otherwise orElseThrow throws.
        if (dropId.contains(":")) {
            return class_7923.field_41178.method_10223(class_2960.method_60654(dropId)).method_7848().getString();
        }
        return PalDrops.item(dropId).orElseThrow().name();
    }

    private void refreshRows() {
        for (int i = 0; i < rows.size(); i++) {
            class_4185 row = rows.get(i);
            int index = page * rowsPerPage + i;
            // Both widget flags are set together from whether the slot holds a species. Slots past
            // the end of the last page are therefore switched off entirely.
            row.field_22764 = row.field_22763 = index < results.size();
            if (row.field_22764) {
                PalSpecies species = results.get(index);
                row.method_25355(class_2561.method_43470(species.displayName()).method_27692(
                    species == selected ? class_124.field_1075 : class_124.field_1068));
                // The tooltip shows the dex label, the name and the element line for the species
                // in this slot.
                row.method_47400(class_7919.method_47407(class_2561.method_43470(dexLabel(species) + "  "
                    + species.displayName() + "\n" + species.element())));
            }
        }
        // Previous is enabled only after the first page, and Next only before the last.
        previousButton.field_22763 = page > 0;
        nextButton.field_22763 = page + 1 < pageCount();
    }

    private void select(PalSpecies species) {
        // The preview and scroll reset only on an actual change, so clicking the current row keeps
        // the model and the reading position.
        if (selected != species) { selected = species; preview = null; scroll = 0; }
        ensurePreview();
        refreshRows();
    }

    private void ensurePreview() {
        // The entity can be built only when field_22787 and its field_1687 exist. Otherwise
        // preview stays null, renderPreview draws just the frame, and a later select or
        // refreshResults tries again.
        if (preview == null && field_22787 != null && field_22787.field_1687 != null) {
            preview = ModEntities.forSpecies(selected).method_5883(field_22787.field_1687);
        }
    }

    private void changePage(int direction) {
        // Clamped to the valid range, so paging past either end is a no-op. A real page change
        // also moves the selection to the first entry of the new page.
        int newPage = Math.max(0, Math.min(pageCount() - 1, page + direction));
        if (newPage != page) {
            page = newPage;
            if (!results.isEmpty()) select(results.get(page * rowsPerPage));
            refreshRows();
        }
    }

    private int pageCount() {
        // Ceiling division: 25 results at 11 per page gives (25+10)/11 = 3. Zero results gives 0,
        // lifted to 1.
        return Math.max(1, (results.size() + rowsPerPage - 1) / rowsPerPage);
    }

    private void changeNotes(int direction) {
        // Wraps both ways, so going back from the first notes page (0) shows the last (4).
        notesPage = Math.floorMod(notesPage + direction, NOTES_PAGES);
        scroll = 0;
    }

    /**
     * Advances a counter on the preview entity once per screen tick while a preview exists.
     */
    @Override public void method_25393() { if (preview != null) preview.field_6012++; }
    @Override public boolean method_25421() { return false; }

    @Override
    public boolean method_25401(double mouseX, double mouseY,
                                double horizontalAmount, double verticalAmount) {
        // The wheel over the list column pages the roster, and scrolling up (positive) goes back a
        // page. Anywhere else it scrolls the text.
        if (!notes && mouseX >= left + 8 && mouseX <= left + listWidth + 12
                && mouseY >= bodyTop && mouseY < bodyBottom && verticalAmount != 0) {
            changePage(verticalAmount > 0 ? -1 : 1);
        } else {
            // Each notch moves 22 pixels, clamped to the maxScroll from the last render. Scrolling
            // down one notch from 0 gives scroll 22.
            scroll = Math.max(0, Math.min(maxScroll, scroll - (int) (verticalAmount * 22)));
        }
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Checking !notes guarantees search is non-null, since initRoster always creates it in
        // roster mode.
        if (!notes && keyCode == GLFW.GLFW_KEY_F && method_25441()) {
            method_25395(search);
            search.method_1872(false);
            search.method_1875(0);
            return true;
        }
        // While the search box has focus, every key except Escape takes the default path, so
        // typing never triggers the guide key, paging or arrow navigation. Enter only drops focus.
        if (search != null && search.method_25370() && keyCode != GLFW.GLFW_KEY_ESCAPE) {
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                method_25395(null);
                return true;
            }
            return super.method_25404(keyCode, scanCode, modifiers);
        }
        // GUIDE_KEY may be null, so the null check comes before matching it. A match closes the
        // screen.
        if (EvbezaClient.GUIDE_KEY != null && EvbezaClient.GUIDE_KEY.method_1417(keyCode, scanCode)) {
            method_25419();
            return true;
        }
        // Page Up and Page Down turn notes pages or roster pages depending on the mode.
        if (keyCode == GLFW.GLFW_KEY_PAGE_UP || keyCode == GLFW.GLFW_KEY_PAGE_DOWN) {
            int direction = keyCode == GLFW.GLFW_KEY_PAGE_UP ? -1 : 1;
            if (notes) changeNotes(direction); else changePage(direction);
            return true;
        }
        if (!notes && !results.isEmpty() && (keyCode == GLFW.GLFW_KEY_UP || keyCode == GLFW.GLFW_KEY_DOWN
                || keyCode == GLFW.GLFW_KEY_HOME || keyCode == GLFW.GLFW_KEY_END)) {
            // selected is always in results here, because refreshResults replaces any filtered-out
            // selection whenever results is non-empty.
            int index = results.indexOf(selected);
            index = switch (keyCode) {
                case GLFW.GLFW_KEY_UP -> Math.max(0, index - 1);
                case GLFW.GLFW_KEY_HOME -> 0;
                case GLFW.GLFW_KEY_END -> results.size() - 1;
                default -> Math.min(results.size() - 1, index + 1);
            };
            // The page follows the new index, so Down from the last row of page 0 (index 10 at 11
            // rows) moves to index 11 on page 1. Down on the final entry stays put.
            page = index / rowsPerPage;
            select(results.get(index));
            return true;
        }
        if (notes && (keyCode == GLFW.GLFW_KEY_UP || keyCode == GLFW.GLFW_KEY_DOWN)) {
            // In notes mode Up and Down scroll by 22 pixels, clamped like the wheel.
            scroll = Math.max(0, Math.min(maxScroll, scroll + (keyCode == GLFW.GLFW_KEY_UP ? -22 : 22)));
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    // Drawn in the background pass so the widgets render on top of the panel
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        // A one-pixel border is drawn outside the panel, then the body, then a 2-pixel teal strip
        // across the top edge.
        context.method_25294(left - 1, top - 1, left + panelWidth + 1, top + panelHeight + 1, 0xFF476663);
        context.method_25294(left, top, left + panelWidth, top + panelHeight, 0xFF102326);
        context.method_25294(left, top, left + panelWidth, top + 2, TEAL);
        context.method_51439(field_22793, class_2561.method_43470("EVBEZA"), left + 12, top + 11, INK, false);
        context.method_51439(field_22793, class_2561.method_43470("FIELD GUIDE / "
            + (notes ? "SURVIVAL NOTES" : "PALPEDIA")), left + 12, top + 25, MUTED, false);
        // A one-pixel divider separates the body from the footer row.
        context.method_25294(left + 10, top + panelHeight - 33, left + panelWidth - 10,
            top + panelHeight - 32, 0xFF2A4547);

        if (notes) renderNotes(context); else renderRoster(context, mouseX, mouseY);
        // The roster footer counts every species, not the filtered results.
        String footer = notes ? (notesPage + 1) + " / " + NOTES_PAGES
            : PalSpecies.values().length + " roster entries";
        context.method_51439(field_22793, class_2561.method_43470(footer),
            left + panelWidth - 10 - field_22793.method_1727(footer), top + panelHeight - 21, MUTED, false);
        // maxScroll was just set by the mode's render call above, so the hint appears only when
        // the current content overflows and the panel is wide enough.
        if (panelWidth >= 500 && maxScroll > 0) {
            context.method_51439(field_22793, class_2561.method_43470("Scroll details to read more"),
                left + 142, top + panelHeight - 21, MUTED, false);
        }
    }

    private void renderRoster(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, class_2561.method_43470(results.size() + " results / page "
            + (page + 1) + " of " + pageCount()), left + 10, top + 73, MUTED, false);
        if (panelWidth >= 500) {
            context.method_51439(field_22793, class_2561.method_43470("Ctrl+F search / mouse wheel to browse"),
                left + panelWidth - 222, top + 73, MUTED, false);
        }

        // The detail area starts 22 pixels right of the list. available is the width left once
        // both margins and the list are removed.
        int contentX = left + listWidth + 22, available = panelWidth - listWidth - 32;
        context.method_25294(contentX - 6, bodyTop, contentX - 5, bodyBottom, 0xFF2A4547);
        if (results.isEmpty()) {
            // Zeroed so the wheel and arrow keys cannot scroll content that is no longer drawn.
            maxScroll = 0;
            paragraph(context, "No Pals found.", contentX + 7, bodyTop + 16, available - 14, INK);
            paragraph(context, "Try another name or Paldeck number, or cycle the element "
                + "filter back to All.", contentX + 7, bodyTop + 38, available - 14, MUTED);
            return;
        }

        // A 2-pixel teal bar marks the selected row, if it is on the current page.
        for (int i = 0; i < rows.size(); i++) {
            int index = page * rowsPerPage + i;
            if (index < results.size() && results.get(index) == selected) {
                context.method_25294(left + 7, bodyTop + i * 20, left + 9,
                    bodyTop + i * 20 + 18, TEAL);
            }
        }

        // Wide panels put the preview beside the text. Narrow ones stack it above, using about 47%
        // of the body with a 46-pixel minimum: a 252-pixel body gives 118.
        boolean wide = panelWidth >= 520;
        int previewWidth = wide ? Math.min(180, available * 44 / 100) : available;
        int previewBottom = wide ? bodyBottom : bodyTop + Math.max(46, (bodyBottom - bodyTop) * 47 / 100);
        renderPreview(context, contentX, bodyTop, previewWidth, previewBottom, mouseX, mouseY);

        int textX = wide ? contentX + previewWidth + 12 : contentX + 4;
        int textY = wide ? bodyTop : previewBottom + 10;
        int textWidth = wide ? available - previewWidth - 12 : available - 8;
        class_1799 hoveredIngredient = class_1799.field_8037;
        // The scrolled detail text is bounded to the text column until method_44380 below.
        context.method_44379(textX, textY, left + panelWidth - 10, bodyBottom);
        // Each paragraph starts at the y the previous one returned, so the sections flow top to
        // bottom. Subtracting scroll shifts the whole column.
        int y = paragraph(context, dexLabel(selected) + " / " + selected.displayName(),
            textX, textY + 1 - scroll, textWidth - 5, INK);
        y = paragraph(context, selected.element(), textX, y + 4, textWidth - 5, TEAL);
        y = paragraph(context, "BASE STATS  HP " + number(selected.baseHealth())
            + "  ATK " + number(selected.baseAttack()) + "\nRarity "
            + selected.rarity() + " / " + selected.category(), textX, y + 9, textWidth - 5, MUTED);
        PalMount mount = PalMount.forSpecies(selected).orElse(null);
        if (mount != null) {
            y = paragraph(context, "MOUNT  " + mount.travelLabel()
                + "\n" + mount.itemName(), textX, y + 9, textWidth - 5, TEAL);
            y = paragraph(context, mount.tierName() + " gear / rarity "
                + mount.rarity() + "\n" + mount.theme(), textX, y + 5, textWidth - 5, MUTED);
            // The recipe line lists each ingredient count with its registry display name, joined
            // by commas.
            String recipe = mount.ingredients().stream()
                .map(ingredient -> ingredient.count() + "x " + class_7923.field_41178
                    .method_10223(class_2960.method_60654(ingredient.item())).method_7848().getString())
                .collect(Collectors.joining(", "));
            y = paragraph(context, "CRAFT  " + recipe, textX, y + 5, textWidth - 5, INK) + 5;
            // Crafting grid laid out from the gear's recipe pattern
            for (int row = 0; row < mount.pattern().size(); row++) {
                for (int col = 0; col < mount.pattern().get(row).length(); col++) {
                    // Crafting cells sit on a 19-pixel pitch, one per pattern character.
                    // Characters missing from mount.key leave the cell empty.
                    int slotX = textX + col * 19, slotY = y + row * 19;
                    context.method_25294(slotX, slotY, slotX + 18, slotY + 18, 0xFF30494B);
                    String itemId = mount.key().get(String.valueOf(
                        mount.pattern().get(row).charAt(col)));
                    if (itemId != null) {
                        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(itemId)));
                        context.method_51427(stack, slotX + 1, slotY + 1);
                        // A tooltip is recorded only for cells fully inside the visible text area,
                        // so cells scrolled out of view never show one.
                        if (slotY >= textY && slotY + 18 <= bodyBottom && mouseX >= slotX
                                && mouseX < slotX + 18 && mouseY >= slotY && mouseY < slotY + 18) {
                            hoveredIngredient = stack;
                        }
                    }
                }
            }
            if (!mount.pattern().isEmpty()) {
                // The arrow and result item are drawn only when the column is at least 105 pixels
                // wide.
                if (textWidth >= 105) {
                    context.method_51439(field_22793, class_2561.method_43470(" > "), textX + 59,
                        y + 23, MUTED, false);
                    context.method_51427(new class_1799(ModItems.mountGear(selected)), textX + 82, y + 20);
                }
                // Moves y below the grid, 19 pixels per pattern row, so the next paragraph clears
                // it.
                y += mount.pattern().size() * 19;
            }
            y = paragraph(context, "Equip on your Pal, then use an empty hand to ride. "
                + "Sneak-interact to sit or follow. Shift dismounts.",
                textX, y + 5, textWidth - 5, MUTED);
        } else {
            y = paragraph(context, "MOUNT  Not rideable", textX, y + 9, textWidth - 5, MUTED);
        }

        PalDrops.SpeciesDrops palDrops = PalDrops.forSpecies(selected).orElse(null);
        if (palDrops != null) {
            // A table with no regular drops prints None. Bonus drops get their own section only
            // when there are some.
            y = paragraph(context, "DROPS ON DEFEAT\n" + (palDrops.drops().isEmpty() ? "None"
                : palDrops.drops().stream().map(FieldGuideScreen::dropLabel)
                    .collect(Collectors.joining("\n"))), textX, y + 9, textWidth - 5, INK);
            if (!palDrops.bonusDrops().isEmpty()) {
                y = paragraph(context, "RARE TROPHIES / PLAYER KILL\n" + palDrops.bonusDrops().stream()
                    .map(FieldGuideScreen::dropLabel).collect(Collectors.joining("\n")),
                    textX, y + 9, textWidth - 5, MUTED);
                y = paragraph(context, "Adapted from Alpha / higher-level / Awakening rewards.",
                    textX, y + 5, textWidth - 5, MUTED);
            }
        }
        y = paragraph(context, "HABITAT  " + selected.habitatText(), textX, y + 9, textWidth - 5, MUTED);
        String suitability = selected.workSuitability().entrySet().stream()
            .map(entry -> entry.getKey() + " " + entry.getValue())
            .collect(Collectors.joining(" / "));
        y = paragraph(context, "SUITABILITY  " + (suitability.isBlank() ? "None" : suitability),
            textX, y + 9, textWidth - 5, INK);
        y = paragraph(context, "AT THE BASE  " + selected.workDescription(), textX, y + 9, textWidth - 5, INK);
        PalRanch.Table ranchTable = PalRanch.tableFor(selected).orElse(null);
        if (ranchTable != null) {
            // Products listed come from the level 1 row. When the table has more rows, a note says
            // so.
            String products = ranchTable.rowFor(1).drops().stream().map(FieldGuideScreen::ranchLabel)
                .collect(Collectors.joining(", "));
            y = paragraph(context, "RANCH  " + products + (ranchTable.rows().size() > 1
                ? " (more at higher levels)" : ""), textX, y + 9, textWidth - 5, TEAL);
        }
        // Crossover species show only the self-breeding line. Other species show their egg, plus a
        // marker when they cannot result from breeding.
        String breeding = BreedingRules.isCrossover(selected) ? "Breeds only with its own species"
            : "Egg: " + PalEggs.name(selected) + (BreedingRules.isResultEligible(selected)
            ? "" : " / unique or self-only result");
        y = paragraph(context, "BREEDING  " + breeding, textX, y + 9, textWidth - 5, MUTED);
        // y has scroll subtracted, so y + scroll is where the content ends unscrolled. For
        // example, content ending 100 pixels below bodyBottom gives maxScroll 103. The clamp below
        // keeps scroll valid when a shorter entry is selected.
        maxScroll = Math.max(0, y + scroll - bodyBottom + 3);
        scroll = Math.min(scroll, maxScroll);
        context.method_44380();
        // The item tooltip is drawn after the bounded region ends, so it can extend beyond the
        // text column.
        if (!hoveredIngredient.method_7960()) context.method_51446(field_22793, hoveredIngredient, mouseX, mouseY);

        if (maxScroll > 0) {
            int track = bodyBottom - textY;
            // The thumb is proportional to the visible share, with a 10-pixel minimum. For a 252
            // track and maxScroll 252 it is 252*252/504 = 126. Its y moves with scroll/maxScroll.
            int thumb = Math.max(10, track * track / (track + maxScroll));
            int thumbY = textY + (track - thumb) * scroll / maxScroll;
            int x = left + panelWidth - 11;
            context.method_25294(x, textY, x + 2, bodyBottom, 0xFF2A4547);
            context.method_25294(x, thumbY, x + 2, thumbY + thumb, TEAL);
        }
    }

    private void renderPreview(class_332 context, int x, int y, int previewWidth,
                               int bottom, int mouseX, int mouseY) {
        // A faint 16-pixel grid starts 12 pixels in, with corner accents in the species colour.
        context.method_25294(x, y, x + previewWidth, bottom, 0xFF172F32);
        for (int gridX = x + 12; gridX < x + previewWidth; gridX += 16) {
            context.method_25294(gridX, y, gridX + 1, bottom, 0xFF1C3739);
        }
        for (int gridY = y + 12; gridY < bottom; gridY += 16) {
            context.method_25294(x, gridY, x + previewWidth, gridY + 1, 0xFF1C3739);
        }
        // The species colour is an RGB value, so opaque alpha is ORed in before filling.
        int accent = 0xFF000000 | selected.color();
        context.method_25294(x, y, x + 14, y + 2, accent);
        context.method_25294(x, y, x + 2, y + 14, accent);
        context.method_25294(x + previewWidth - 14, bottom - 2, x + previewWidth, bottom, accent);
        context.method_25294(x + previewWidth - 2, bottom - 14, x + previewWidth, bottom, accent);
        // Without a preview entity only the frame is drawn.
        if (preview == null) return;

        // Scales the model to 84% of the box by width or by height, whichever is smaller, with a
        // minimum of 2. Species preview sizes are floored at 1 to avoid dividing by zero.
        int size = Math.max(2, (int) Math.min(previewWidth * 0.84 / Math.max(1, selected.previewWidth()),
            (bottom - y - 12) * 0.84 / Math.max(1, selected.previewHeight())));
        context.method_51448().method_22903();
        // The depth offset is at least 200 and grows with the scaled model width. The push and pop
        // bracketing the draw keep it from affecting later rendering.
        context.method_51448().method_46416(0f, 0f, Math.max(200f,
            size * selected.previewWidth() * 2f));
        float centerX = x + previewWidth / 2f, centerY = (y + bottom) / 2f;
        // The model follows the cursor while hovered, otherwise it looks slightly aside
        boolean hovered = mouseX >= x && mouseX < x + previewWidth && mouseY >= y && mouseY < bottom;
        // When hovered, the look target follows the cursor within ±45 pixels across and ±15 down.
        // Otherwise it sits 32 left and 7 below the centre.
        float lookX = centerX + (hovered ? Math.max(-45, Math.min(45, mouseX - centerX)) : -32);
        float lookY = centerY + (hovered ? Math.max(-15, Math.min(15, mouseY - centerY)) : 7);
        class_490.method_2486(context, x + 3, y + 5, x + previewWidth - 3,
            bottom - 5, size, 0.04f, lookX, lookY, preview);
        context.method_51448().method_22909();
    }

    private static String dexLabel(PalSpecies species) {
        // A blank dex shows EXTRA, and a missing # prefix is added, so 005 becomes #005.
        return species.dex().isBlank() ? "EXTRA"
            : species.dex().startsWith("#") ? species.dex() : "#" + species.dex();
    }

    private static String number(float value) {
        // Whole values print without decimals, for example 100.0 becomes 100. Others get one
        // decimal, so 7.5 stays 7.5.
        return value == Math.round(value)
            ? Integer.toString(Math.round(value))
            : String.format(Locale.ROOT, "%.1f", value);
    }

    private static String ranchLabel(PalRanch.Drop drop) {
        // Equal bounds print a single count, otherwise a range such as 1-3.
        String count = drop.min() == drop.max() ? Integer.toString(drop.min())
            : drop.min() + "-" + drop.max();
        // Certain products omit the chance. Others round to 0.1%, and stripTrailingZeros with
        // toPlainString turns 0.125 into 12.5% and 0.5 into 50%.
        String chance = drop.chance() >= 1.0 ? ""
            : " (" + BigDecimal.valueOf(Math.round(drop.chance() * 1000.0) / 10.0)
                .stripTrailingZeros().toPlainString() + "%)";
        return count + "x " + class_7923.field_41178.method_10223(class_2960.method_60654(drop.item()))
            .method_7848().getString() + chance;
    }

    private static String dropLabel(PalDrops.Drop drop) {
        String count = drop.min() == drop.max() ? Integer.toString(drop.min())
            : drop.min() + "-" + drop.max();
        // Rounded to 0.01%, so 0.0125 becomes 1.25 and 1.0 becomes 100. Unlike ranchLabel, the
        // percentage is always shown.
        String chance = BigDecimal.valueOf(Math.round(drop.chance() * 10000.0) / 100.0)
            .stripTrailingZeros().toPlainString();
        return count + "x " + dropName(drop.item()) + " (" + chance + "%)";
    }

    private void renderNotes(class_332 context) {
        // The default arm covers page 4, the last of NOTES_PAGES.
        String title = switch (notesPage) {
            case 0 -> "01 / CATCH YOUR FIRST PAL";
            case 1 -> "02 / TRAVEL TOGETHER";
            case 2 -> "03 / BUILD A WORKING BASE";
            case 3 -> "04 / CRAFT AND RIDE";
            default -> "05 / BREED AND RANCH";
        };
        context.method_27534(field_22793, class_2561.method_43470(title),
            left + panelWidth / 2, top + 52, TEAL);
        String[] lines = switch (notesPage) {
            case 0 -> new String[] {
                "1. Craft a Pal Sphere. Find wild Pals in their natural habitats.",
                "2. Weaken a wild Pal, then aim and use a sphere to throw it. Lower health improves the catch chance.",
                "3. Use the filled sphere on a block to deploy your new companion. Mega Spheres improve your odds."
            };
            case 1 -> new String[] {
                "1. Use an empty hand on your own Pal to switch between following and sitting. "
                    + "Once mount gear is equipped, sneak-interact to sit/follow instead.",
                "2. Feed your Pal a Pal Treat to restore health and gain experience. "
                    + "Companions defend you in combat.",
                "3. Use an empty sphere directly on your own Pal to recall it safely. "
                    + "Use its filled sphere on a block to deploy it again."
            };
            case 2 -> new String[] {
                "1. Place a PalBlock, then deploy your Pal nearby. Use the PalBlock to assign "
                    + "your nearest available Pal within 8 blocks.",
                "2. Place a chest next to the PalBlock for wool and collected items. "
                    + "Furnaces and crops support other work roles.",
                "3. Sneak and use the PalBlock to release your workers. Sneak and use an empty "
                    + "hand on one Pal to stop its work."
            };
            case 3 -> new String[] {
                "1. Select a rideable Pal in the Palpedia to find its gear, recipe and travel modes. "
                    + "Search a drop's name to find Pals that supply it. Rarer gear needs rarer "
                    + "materials, from Pal Leather and iron to gems and netherite.",
                "2. Craft the gear at a crafting table and use it on your own adult Pal to equip "
                    + "and ride. The gear stays with that Pal through saves and recall. Variants "
                    + "need their own gear.",
                "3. Empty-hand interact to ride again. Flying: mouse pitches and banks, "
                    + "W/S thrusts forward/back, A/D turns, Ctrl brakes to hover, Space rises, "
                    + "X descends. "
                    + "Arrow keys pitch/roll; hold R to level, Alt to look around, V toggles "
                    + "camera roll. Shift dismounts. Ground/water use normal movement. Keys can "
                    + "be rebound.",
                "4. Sneak-interact to sit/follow or stop work. Riding releases a work assignment. "
                    + "Dismount before recall. Weapon-style mount gear currently unlocks riding."
            };
            default -> new String[] {
                "1. Place a Breeding Farm and put a chest or barrel directly on top. "
                    + "Use a Filled Pal Sphere on the farm, or an empty hand to pull your nearest "
                    + "following Pal, until two parents are inside.",
                "2. Put a cake in the container. Each cycle eats one cake and lays a Pal Egg "
                        + "into the container: Cake (level 1), Mushroom Cake (level 5), "
                        + "Vegetable Cake (two eggs), Extravagant Vegetable Cake (level 5, "
                        + "25% mutation) or Special Cake (inherits the higher parent's level, "
                        + "twice as fast). Same species breed themselves; the Palpedia shows "
                        + "each Pal's egg.",
                "3. Use the egg on a block to hatch it as your own Pal. Sneak with an empty hand "
                    + "on a pen to take all of your Pals back as spheres; breaking a pen drops "
                    + "everything inside.",
                "4. Place a Ranch with a container on top and pen up to four Pals with Farming "
                    + "suitability. Every ten seconds each produces its ranch product. Mozzarina "
                    + "makes Milk Bottles without empty containers; use them in cake recipes or "
                    + "drink them to clear effects. Higher-level Pals use richer rows; see RANCH "
                    + "in the Palpedia."
            };
        };
        // Notes text starts 81 pixels below the panel top and is bounded just above the footer
        // divider.
        int y = top + 81 - scroll, bottom = top + panelHeight - 39;
        context.method_44379(left + 14, top + 81, left + panelWidth - 14, bottom);
        for (String instruction : lines) {
            // An 11-pixel gap separates instructions.
            y = paragraph(context, instruction, left + 16, y, panelWidth - 32, INK) + 11;
        }
        // The loop left y 11 pixels past the last line, so subtracting 9 allows a 2-pixel margin
        // below the text before it counts as overflow.
        maxScroll = Math.max(0, y + scroll - 9 - bottom);
        context.method_44380();
    }

    // Draws wrapped text and returns the y just below the last line
    private int paragraph(class_332 context, String value, int x, int y,
                          int wrapWidth, int color) {
        // The wrap width is floored at 20 so a very narrow column still wraps. Each line advances
        // 11 pixels.
        for (class_5481 line : field_22793.method_1728(class_2561.method_43470(value), Math.max(20, wrapWidth))) {
            context.method_51430(field_22793, line, x, y, color, false);
            y += 11;
        }
        return y;
    }
}
