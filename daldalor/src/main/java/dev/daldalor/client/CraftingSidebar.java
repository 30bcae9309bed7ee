/*
 * Adds a paged sidebar of crafting recipes beside any container screen whose menu reports a
 * non-zero crafting grid width, while the browser is enabled. On screen init a state object is
 * created and stored in a weak map keyed by the screen. The render, tooltip, click, key and
 * character handlers look that state up and return when it is absent. Opening the sidebar moves
 * the container right to make room, and closing it restores the earlier left edge; the open choice
 * carries over to the next screen. During the foreground pass the rows are rebuilt whenever a hash
 * of station stock and grid contents changes, and are refiltered when the bookmark revision
 * changes.
 */
package dev.daldalor.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.daldalor.browser.RecipeDisplay;
import dev.daldalor.browser.SearchQuery;
import dev.daldalor.crafting.CraftingTransfer;
import dev.daldalor.crafting.TransferPayload;
import dev.daldalor.mixin.ContainerPosition;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeUpdateListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.client.event.ContainerScreenEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "recipe_tree", value = Dist.CLIENT)
public final class CraftingSidebar {
    /**
     * Per-screen state; entries are dropped on the Closing event, and the weak keys let
     * unreferenced screens be collected in any case.
     */
    private static final Map<Screen, CraftingSidebar> STATES = new WeakHashMap<>();
    /**
     * Shared by all screens: every call to setOpen writes it, and setup reopens the sidebar to
     * match it.
     */
    private static boolean rememberedOpen;
    /**
     * fits means the recipe fits the square grid of this menu; ready means a transfer plan exists
     * and the planned grid actually matches the recipe.
     */
    private record Row(RecipeHolder<?> holder, ItemSearchIndex.Entry entry, boolean fits, boolean ready) {}

    private final AbstractContainerScreen<?> screen;
    private final Minecraft mc = Minecraft.getInstance();
    private final List<AbstractWidget> controls = new ArrayList<>();
    private ItemSearchIndex index;
    /**
     * Starts at -1 so the first draw refilters unless the planning state also reports -1.
     */
    private int bookmarkVersion = -1;
    private int originalLeft;
    private int openLeft;
    /**
     * Offset from y to the first item row; compact panels use 105 because the Saved checkbox moves
     * to its own line below Ready.
     */
    private int itemTop = 86;
    private EditBox search;
    private Checkbox ready;
    private Checkbox saved;
    private Button toggle;
    private Button previous;
    private Button next;
    private List<Row> all = List.of();
    private List<Row> filtered = List.of();
    private int page;
    private int x;
    private int y;
    private int w;
    private int h;
    private int columns;
    private int rows;
    /**
     * The -1 start makes the first draw rebuild unless the content hash happens to equal -1.
     */
    private int contentHash = -1;
    private boolean open;

    private CraftingSidebar(AbstractContainerScreen<?> screen) { this.screen = screen; }

    @SubscribeEvent
    public static void init(ScreenEvent.Init.Post event) {
        // Screens without a crafting grid get no sidebar, so every handler below finds no state
        // for them.
        if (!DaldaLorClient.browserEnabled() || !(event.getScreen() instanceof AbstractContainerScreen<?> screen)
            || CraftingTransfer.width(screen.getMenu()) == 0) return;
        var state = new CraftingSidebar(screen);
        STATES.put(screen, state);
        state.setup(event);
    }

    private void setup(ScreenEvent.Init.Post event) {
        // Iterates over a copy because the loop removes a listener from the event's own list.
        for (GuiEventListener child : List.copyOf(event.getListenersList())) {
            // On recipe-book screens the first image button is replaced by one with the same
            // bounds and recipe-book sprites that toggles the sidebar instead.
            if (child instanceof ImageButton button && screen instanceof RecipeUpdateListener) {
                toggle = new ImageButton(button.getX(), button.getY(), button.getWidth(), button.getHeight(),
                    RecipeBookComponent.RECIPE_BUTTON_SPRITES, b -> setOpen(!open));
                event.removeListener(child);
                break;
            }
        }
        // Fallback text button sits 22 px above the container, clamped to the top of the screen.
        if (toggle == null) toggle = Button.builder(Component.literal("Recipes"), b -> setOpen(!open))
            .bounds(screen.getGuiLeft(), Math.max(0, screen.getGuiTop() - 22), 72, 20).build();
        toggle.setTooltip(Tooltip.create(Component.literal("Open or close Recipe Tree crafting sidebar")));
        event.addListener(toggle);
        // Hides an already visible recipe book so it cannot overlap the sidebar, and centers the
        // container (and the toggle with it) where the hidden book leaves it.
        if (screen instanceof RecipeUpdateListener listener && listener.getRecipeBookComponent().isVisible()) {
            listener.getRecipeBookComponent().toggleVisibility();
            int centered = (screen.width - screen.getXSize()) / 2;
            toggle.setX(toggle.getX() + centered - screen.getGuiLeft());
            ((ContainerPosition) screen).daldaLor$left(centered);
        }

        // Read after any centering above, so closing the sidebar returns the container to that
        // centered position.
        originalLeft = screen.getGuiLeft();
        // Width is the space left beside the container after the HUD inset and an 18 px margin,
        // kept within 76 to 154; a 430 px screen with inset 0 and a 176 px container gives 236,
        // clamped to 154.
        w = Math.max(76, Math.min(154, screen.width - ShoppingHud.inset() - screen.getXSize() - 18));
        h = Math.min(screen.getYSize() - 4, screen.height - 12);
        y = Math.max(2, screen.getGuiTop() + 2);
        // Centers the sidebar, a 6 px gap and the container together in the space right of the
        // inset; with the numbers above, x = (430 - 154 - 6 - 176) / 2 = 47 and openLeft = 207,
        // leaving 47 px on each side.
        x = Math.max(ShoppingHud.inset() + 4, (screen.width + ShoppingHud.inset() - w - 6 - screen.getXSize()) / 2);
        openLeft = x + w + 6;
        // Narrow panels stack the checkboxes and push the item grid down to make room.
        boolean compact = w < 140;
        itemTop = compact ? 105 : 86;

        add(event, Button.builder(Component.literal("Browse items"), b -> browse(ItemStack.EMPTY, false))
            .bounds(x + 6, y + 19, w - 36, 18).build());
        add(event, Button.builder(Component.literal("×"), b -> setOpen(false)).bounds(x + w - 26, y + 19, 20, 18).build());
        search = new EditBox(mc.font, x + 6, y + 41, w - 12, 18, Component.literal("Search"));
        search.setHint(Component.literal("Search / @mod / #tag"));
        search.setMaxLength(256);
        // Any text change goes back to the first page, since the old page number may exceed the
        // new page count.
        search.setResponder(q -> { page = 0; filter(); });
        add(event, search);
        ready = Checkbox.builder(Component.literal("Ready"), mc.font).pos(x + 6, y + 62).selected(true)
            .onValueChange((b, v) -> { page = 0; filter(); }).build();
        add(event, ready);
        saved = Checkbox.builder(Component.literal("Saved"), mc.font).pos(compact ? x + 6 : x + 78, compact ? y + 81 : y + 62)
            .onValueChange((b, v) -> { page = 0; filter(); }).build();
        add(event, saved);
        // floorMod wraps from the first page to the last; the next button wraps back to the first
        // with the remainder.
        previous = Button.builder(Component.literal("<"), b -> page = Math.floorMod(page - 1, pages()))
            .bounds(x + 6, y + h - 24, 22, 18).build();
        add(event, previous);
        next = Button.builder(Component.literal(">"), b -> page = (page + 1) % pages())
            .bounds(x + w - 28, y + h - 24, 22, 18).build();
        add(event, next);

        // Cells are 20 px inside 6 px margins on each side; w = 154 gives 7 columns. Rows leave 26
        // px at the bottom for the pager, so h = 162 with itemTop 86 gives 2 rows.
        columns = Math.max(1, (w - 12) / 20);
        rows = Math.max(1, (h - itemTop - 26) / 20);
        // Rows must exist before setOpen runs, because opening shows the grid straight away.
        rebuild();
        setOpen(rememberedOpen);
    }

    /**
     * Widgets added here are shown and hidden together by setOpen and drawn by draw, not by the
     * screen.
     */
    private void add(ScreenEvent.Init.Post event, AbstractWidget widget) { controls.add(widget); event.addListener(widget); }

    /**
     * Moves the container to the open or the original left edge and shifts the toggle by the same
     * delta, so the toggle stays at its place relative to the container.
     */
    private void setOpen(boolean value) {
        open = value;
        rememberedOpen = value;
        int before = screen.getGuiLeft();
        int after = value ? openLeft : originalLeft;
        ((ContainerPosition) screen).daldaLor$left(after);
        toggle.setX(toggle.getX() + after - before);
        for (var widget : controls) widget.visible = value;
        // Dropping focus on close keeps the key and character handlers from sending input to a
        // hidden box.
        if (!value) search.setFocused(false);
    }

    /**
     * Evaluates every non-special crafting recipe that has a non-empty, enabled output against the
     * current grid width, the station stock and copies of the grid contents.
     */
    private void rebuild() {
        if (index == null) index = new ItemSearchIndex(mc);
        var result = new ArrayList<Row>();
        int width = CraftingTransfer.width(screen.getMenu());
        // The planner receives copies of the slot stacks, not the stacks held by the slots.
        List<ItemStack> grid = CraftingTransfer.inputs(screen.getMenu()).stream()
            .map(s -> s.getItem().copy()).toList();
        var stock = ClientStations.stock();
        for (var holder : mc.level.getRecipeManager().getRecipes()) {
            if (!(holder.value() instanceof CraftingRecipe recipe) || recipe.isSpecial()) continue;
            var output = recipe.getResultItem(mc.level.registryAccess());
            if (output.isEmpty() || !output.isItemEnabled(mc.level.enabledFeatures())) continue;
            // Grids are treated as square, width by width.
            boolean fits = recipe.canCraftInDimensions(width, width);
            var plan = fits ? CraftingTransfer.plan(recipe, width, stock, grid, false) : null;
            result.add(new Row(holder, index.index(output), fits,
                plan != null && recipe.matches(CraftingInput.of(width, width, plan.grid()), mc.level)));
        }
        // Sorting by recipe id gives a stable order, so cells do not move between rebuilds.
        result.sort(Comparator.comparing(r -> r.holder().id().toString()));
        all = List.copyOf(result);
        filter();
    }

    private void filter() {
        // The search responder is attached before the checkboxes exist, so filtering waits until
        // all three controls are built.
        if (search == null || ready == null || saved == null) return;
        var query = SearchQuery.compile(search.getValue());
        filtered = all.stream().filter(r -> (!ready.selected() || r.ready())
            && (!saved.selected() || ClientPlanningState.get().contains(r.entry().stack()))
            && query.matches(r.entry().document())).toList();
        // pages() is at least 1, so the page is clamped into range and never goes below 0, even
        // when nothing matches.
        page = Math.min(page, pages() - 1);
    }

    /**
     * Ceiling division of rows by cells per page, with a minimum of one page; 15 rows at 14 per
     * page gives (15 + 13) / 14 = 2.
     */
    private int pages() { return Math.max(1, (filtered.size() + Math.max(1, columns * rows) - 1) / Math.max(1, columns * rows)); }

    /**
     * Maps a mouse position to the row under it, or null when closed, outside the cell area or
     * past the end of the list.
     */
    private Row hit(double mx, double my) {
        if (!open || mx < x + 6 || mx >= x + 6 + columns * 20 || my < y + itemTop
            || my >= y + itemTop + rows * 20) return null;
        // Page offset plus row and column; with 7 columns, 2 rows, page 1 and the mouse 25 px
        // right and 30 px down into the grid, i = 14 + 7 + 1 = 22.
        int i = page * columns * rows + ((int) (my - y - itemTop) / 20) * columns + (int) (mx - x - 6) / 20;
        return i < filtered.size() ? filtered.get(i) : null;
    }

    /**
     * Covers the whole panel, not only the item cells; used for input capture and to hide ghost
     * slots under the panel.
     */
    private boolean inside(double mx, double my) { return open && mx >= x && mx < x + w && my >= y && my < y + h; }

    /**
     * Opens the browser as a layer over the container; a non-empty item is selected, showing its
     * uses when uses is true.
     */
    private void browse(ItemStack item, boolean uses) {
        search.setFocused(false);
        var browser = new DaldaLorScreen(screen);
        ClientHooks.pushGuiLayer(mc, browser);
        if (!item.isEmpty()) browser.select(item, uses);
    }

    @SubscribeEvent
    public static void foreground(ContainerScreenEvent.Render.Foreground event) {
        var state = STATES.get(event.getContainerScreen());
        if (state == null || !DaldaLorClient.browserEnabled() || !state.open) return;
        var g = event.getGuiGraphics();
        g.pose().pushPose();
        g.pose().translate(-state.screen.getGuiLeft(), -state.screen.getGuiTop(), 0.0f);
        var hover = state.hit(event.getMouseX(), event.getMouseY());
        if (hover != null) state.ghost(g, hover);
        state.draw(g, event.getMouseX(), event.getMouseY());
        g.pose().popPose();
    }

    @SubscribeEvent
    public static void closed(ScreenEvent.Closing event) { STATES.remove(event.getScreen()); }

    private void draw(GuiGraphics g, int mx, int my) {
        // Rebuild the rows whenever the stock or the grid contents change
        int hash = 1;
        for (var item : ClientStations.stock()) hash = 31 * hash + ItemStack.hashItemAndComponents(item) + item.getCount();
        for (var slot : CraftingTransfer.inputs(screen.getMenu())) hash = 31 * hash + ItemStack.hashItemAndComponents(slot.getItem()) + slot.getItem().getCount();
        if (hash != contentHash) { contentHash = hash; rebuild(); }
        int version = ClientPlanningState.get().bookmarkRevision();
        // A bookmark change can alter the Saved filter and the outlines, but not readiness, so
        // filtering again is enough.
        if (version != bookmarkVersion) { bookmarkVersion = version; filter(); }

        g.fill(x - 2, y - 2, x + w + 2, y + h + 2, DaldaLorTheme.border());
        g.fill(x, y, x + w, y + h, DaldaLorTheme.surface());
        g.drawString(mc.font, mc.font.plainSubstrByWidth("Recipe Tree", w - 12), x + 6, y + 6, 0xff292231, false);

        // Draws at most one page and stops at the end of the list on a partial last page.
        for (int i = 0; i < columns * rows && page * columns * rows + i < filtered.size(); i++) {
            var row = filtered.get(page * columns * rows + i);
            int sx = x + 6 + i % columns * 20;
            int sy = y + itemTop + i / columns * 20;
            // Ready rows and other rows get different backgrounds; saved items also get an
            // outline.
            g.fill(sx, sy, sx + 18, sy + 18, row.ready() ? 0xffbedac4 : 0xffd0c4da);
            g.renderItem(row.entry().stack(), sx + 1, sy + 1);
            if (ClientPlanningState.get().contains(row.entry().stack())) g.renderOutline(sx, sy, 18, 18, 0xffd7ac39);
        }

        // Pages are shown 1-based.
        String label = page + 1 + " / " + pages();
        g.drawString(mc.font, label, x + (w - mc.font.width(label)) / 2, y + h - 19, 0xff292231, false);
        // Controls are drawn here because the sidebar owns their visibility; a partial tick of 0
        // is passed.
        for (var control : controls) if (control.visible) control.render(g, mx, my, 0.0f);
    }

    /**
     * Previews the hovered recipe on the real grid: layout entry i is drawn on grid slot i, and
     * the result slot shows the output.
     */
    private void ghost(GuiGraphics g, Row row) {
        if (!row.fits()) return;
        var ingredients = CraftingTransfer.layout((CraftingRecipe) row.holder().value(),
            CraftingTransfer.width(screen.getMenu()));
        var slots = CraftingTransfer.inputs(screen.getMenu());
        for (int i = 0; i < slots.size() && i < ingredients.size(); i++) {
            var ingredient = ingredients.get(i);
            // Empty layout positions leave their slot untouched.
            if (ingredient.isEmpty()) continue;
            var slot = slots.get(i);
            int sx = screen.getGuiLeft() + slot.x;
            int sy = screen.getGuiTop() + slot.y;
            // Slots covered by the open panel are skipped so the overlay does not draw on top of
            // it.
            if (inside(sx, sy)) continue;
            // A missing ingredient counts as owned when any stock stack or any grid item matches
            // it; the colour shows ready, owned or missing.
            boolean owned = ClientStations.stock().stream().anyMatch(s -> !s.isEmpty() && ingredient.test(s))
                || slots.stream().anyMatch(s -> s.hasItem() && ingredient.test(s.getItem()));
            g.fill(sx, sy, sx + 16, sy + 16, row.ready() ? 0xffbedac4
                : owned ? 0xffdccda4 : 0xffe4a6aa);
            if (slot.hasItem()) {
                g.renderItem(slot.getItem(), sx, sy);
                g.renderItemDecorations(mc.font, slot.getItem(), sx, sy);
            } else if (ingredient.getItems().length > 0) {
                g.renderFakeItem(ingredient.getItems()[(int) (System.currentTimeMillis() / 1000L % ingredient.getItems().length)], sx, sy);
            }
        }
        // The first menu slot is drawn as the result only when it is a ResultSlot and currently
        // empty.
        var output = screen.getMenu().slots.getFirst();
        if (output instanceof ResultSlot && !output.hasItem()) {
            int sx = screen.getGuiLeft() + output.x;
            int sy = screen.getGuiTop() + output.y;
            if (!inside(sx, sy)) {
                g.fill(sx, sy, sx + 16, sy + 16, 0xffd0c4da);
                g.renderFakeItem(row.entry().stack(), sx, sy);
            }
        }
    }

    @SubscribeEvent
    public static void tooltip(ScreenEvent.Render.Post event) {
        var s = STATES.get(event.getScreen());
        // Drawn only while this screen is the top screen, so the tooltip does not appear beneath a
        // browser or plan layer pushed over it.
        if (s == null || !s.open || event.getScreen() != Minecraft.getInstance().screen) return;
        var row = s.hit(event.getMouseX(), event.getMouseY());
        if (row != null) event.getGuiGraphics().renderComponentTooltip(s.mc.font, List.of(row.entry().stack().getHoverName(),
            Component.literal(row.ready() ? "Left: fill one · Shift-left: maximum"
                : row.fits() ? "Ingredients missing or grid cannot be returned"
                : "Requires a larger crafting grid"),
            Component.literal("Ctrl-left: plan/request · R: recipe · Right: uses · Middle: save"),
            Component.literal(row.holder().id().toString())), event.getMouseX(), event.getMouseY());
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void click(ScreenEvent.MouseButtonPressed.Pre event) {
        var s = STATES.get(event.getScreen());
        if (s == null || !DaldaLorClient.browserEnabled()) return;
        if (!s.inside(event.getMouseX(), event.getMouseY())) { s.search.setFocused(false); return; }
        // Cancelling stops the container from handling the click, so the sidebar's own controls
        // must be given it by hand below.
        event.setCanceled(true);
        var row = s.hit(event.getMouseX(), event.getMouseY());
        if (row != null) {
            s.search.setFocused(false);
            // Middle click with Shift adds the recipe's ingredients to the planning state; without
            // Shift it toggles the item bookmark. Refiltering keeps the Saved view current.
            if (event.getButton() == 2) {
                if (Screen.hasShiftDown()) ClientPlanningState.get().ingredients(RecipeDisplay.of(row.holder(),
                    s.mc.level.registryAccess()), true);
                else ClientPlanningState.get().toggle(row.entry().stack());
                s.filter();
            } else if (event.getButton() == 1) {
                s.browse(row.entry().stack(), true);
            } else if (event.getButton() == 0 && Screen.hasControlDown()) {
                ClientHooks.pushGuiLayer(s.mc, new MaterialPlanScreen(s.screen, row.holder()));
            } else if (event.getButton() == 0 && row.ready() && s.screen.getMenu().getCarried().isEmpty()) {
                PacketDistributor.sendToServer(new TransferPayload(s.screen.getMenu().containerId,
                    row.holder().id(), Screen.hasShiftDown()));
            }
            return;
        }
        // Only the first visible control that accepts the click gets it; the search box stays
        // focused only when it was the one clicked.
        for (var control : s.controls) {
            if (control.visible && control.mouseClicked(event.getMouseX(), event.getMouseY(), event.getButton())) {
                s.search.setFocused(control == s.search);
                return;
            }
        }
        s.search.setFocused(false);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void key(ScreenEvent.KeyPressed.Pre event) {
        var s = STATES.get(event.getScreen());
        if (s == null || !s.open) return;
        if (s.search.isFocused()) {
            if (event.getKeyCode() != InputConstants.KEY_ESCAPE) {
                s.search.keyPressed(event.getKeyCode(), event.getScanCode(), event.getModifiers());
                event.setCanceled(true);
            } else s.search.setFocused(false);
            return;
        }
        if (DaldaLorClient.OPEN.matches(event.getKeyCode(), event.getScanCode())) {
            var mouse = s.mc.mouseHandler;
            var win = s.mc.getWindow();
            // Converts window pixels to GUI units; a 1920 px window with a 480-unit screen maps
            // pixel 800 to 200.
            var row = s.hit(mouse.xpos() * s.screen.width / win.getScreenWidth(),
                mouse.ypos() * s.screen.height / win.getScreenHeight());
            if (row != null) { s.browse(row.entry().stack(), Screen.hasShiftDown()); event.setCanceled(true); }
        }
    }

    @SubscribeEvent
    public static void character(ScreenEvent.CharacterTyped.Pre event) {
        var s = STATES.get(event.getScreen());
        if (s == null || !s.open || !s.search.isFocused()) return;
        s.search.charTyped(event.getCodePoint(), event.getModifiers());
        event.setCanceled(true);
    }
}
