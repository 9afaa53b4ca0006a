// Stand-in for Minecraft's net.minecraft.world.item.Items.
package net.minecraft.world.item;

/** The vanilla items the mod names (they carry no registry ids in the stand-in). */
public final class Items {
    /** AIR: the item of an empty stack */
    public static final Item f_41852_ = new Item(new Item.Properties());
    /** COBWEB */
    public static final Item f_41863_ = new Item(new Item.Properties());
    /** The grenade's look (a throwable block item). */
    public static final Item f_41996_ = new Item(new Item.Properties());
    /** A melee weapon the elite skeleton switches to. */
    public static final Item f_42388_ = new Item(new Item.Properties().m_41487_(1));
    /** BOW */
    public static final Item f_42411_ = new Item(new Item.Properties().m_41487_(1));
    /** ARROW */
    public static final Item f_42412_ = new Item(new Item.Properties());
    /** The stone spit's look (a stone block item). */
    public static final Item f_42594_ = new Item(new Item.Properties());
    /** FIREWORK_ROCKET */
    public static final Item f_42688_ = new Item(new Item.Properties());
    /** CROSSBOW */
    public static final Item f_42717_ = new CrossbowItem(new Item.Properties().m_41487_(1));
    /** SPLASH_POTION */
    public static final Item f_42736_ = new Item(new Item.Properties().m_41487_(1));

    private Items() {
    }
}
