/*
 * Builds and edits Bukkit item stacks by changing their item meta: display name, lore lines,
 * leather color and flat attribute modifiers tied to one equipment slot. Each method reads the
 * item's meta, changes it, then writes it back with setItemMeta, because getItemMeta hands out a
 * copy. Wand charges live in a lore line of the form "Uses: current/max"; adjustWandDurability
 * rewrites that line in place and getWandDurability reads it back.
 */
package com.AlvoNex;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class ItemStackUtility
{   
    /**
     * Changes and returns the same stack that was passed in. A null modifiers map, lore or name
     * leaves that part of the existing meta untouched.
     */
    public ItemStack createItemStack(final ItemStack item, final String displayName, final List<String> lore, final Map<Attribute, Double> modifiers, final EquipmentSlot slot)
    {
        ItemMeta meta = item.getItemMeta();

        if (modifiers != null)
        {
            for (Map.Entry<Attribute, Double> entry : modifiers.entrySet())
            {
                final Attribute attribute = entry.getKey();

                final String name = attribute.toString();
                final Double value = entry.getValue();

                // Each entry gets a new random UUID and is named with the attribute's toString
                // text. Its amount is added flat and applies only while the item is worn or held
                // in the given slot.
                final AttributeModifier modi = new AttributeModifier(
                    UUID.randomUUID(),
                    name,
                    value,
                    AttributeModifier.Operation.ADD_NUMBER,
                    slot
                );

                meta.addAttributeModifier(attribute, modi);
            }
        }

        if (lore != null)
        {
            meta.setLore(lore);
        }

        if (displayName != null)
        {
            meta.setDisplayName(displayName);
        }

        item.setItemMeta(meta);

        return item;
    }

    /**
     * Creates a new stack whose lore is the single given line.
     */
    public ItemStack createItemWithLore(Material m, final String lore)
    {
        ItemStack item = new ItemStack(m);
        ItemMeta meta = item.getItemMeta();
        List<String> loreList = Arrays.asList(lore);
        meta.setLore(loreList);
        item.setItemMeta(meta);
        return item;
    }

    public ItemStack createLeatherArmor(final ItemStack item, final String displayName, final List<String> lore, final Map<Attribute, Double> modifiers, final EquipmentSlot slot, final Color color)
    {
        // The cast requires a leather armor item; any other meta type throws ClassCastException
        // here.
        LeatherArmorMeta meta = (LeatherArmorMeta)item.getItemMeta();

        if (modifiers != null)
        {
            for (Map.Entry<Attribute, Double> entry : modifiers.entrySet())
            {
                final Attribute attribute = entry.getKey();

                final String name = attribute.toString();
                final Double value = entry.getValue();

                final AttributeModifier modi = new AttributeModifier(
                    UUID.randomUUID(),
                    name,
                    value,
                    AttributeModifier.Operation.ADD_NUMBER,
                    slot
                );

                meta.addAttributeModifier(attribute, modi);
            }
        }

        if (lore != null)
        {
            meta.setLore(lore);
        }

        // Unlike createItemStack, the display name is set even when it is null.
        meta.setDisplayName(displayName);

        meta.setColor(color);

        item.setItemMeta(meta);

        return item;
    }

    /**
     * When the slot already carries a modifier for this attribute, every modifier of that
     * attribute is removed first, so the new value replaces the old one instead of stacking. For
     * example, calling it twice with ARMOR 4 on HEAD leaves one +4 modifier, not +8. Modifiers
     * that exist only in other slots are kept alongside the new one.
     */
    public void addAttribute(final ItemStack item, final Attribute attribute, final double value, final EquipmentSlot slot)
    {
        ItemMeta m = item.getItemMeta();

        if (m.getAttributeModifiers(slot).containsKey(attribute))
            m.removeAttributeModifier(attribute);

        final AttributeModifier modi = new AttributeModifier(
            UUID.randomUUID(),
            attribute.toString(),
            value,
            AttributeModifier.Operation.ADD_NUMBER,
            slot
        );

        m.addAttributeModifier(attribute, modi);
        item.setItemMeta(m);
    }

    /**
     * Items with no lore get a one-line lore list, while items that already have lore get the line
     * appended only if that exact line is not present yet, so repeated calls do not duplicate it.
     */
    public void addLore(final ItemStack item, final String lore)
    {
        ItemMeta m = item.getItemMeta();
        List<String> loreList = Arrays.asList(lore);
        if (m.hasLore())
        {
            loreList = m.getLore();
            if (!loreList.contains(lore))
                loreList.add(lore);
        }
        m.setLore(loreList);
        item.setItemMeta(m);
    }

    public void setName(final ItemStack item, final String name)
    {
        ItemMeta m = item.getItemMeta();
        m.setDisplayName(name);
        item.setItemMeta(m);
    }

    /**
     * Returns false and leaves the item unchanged when its meta is not leather armor meta.
     */
    public boolean setColor(final ItemStack item, final Color color)
    {
        final ItemMeta m = item.getItemMeta();
        if (m instanceof LeatherArmorMeta)
        {
            final LeatherArmorMeta lam = (LeatherArmorMeta)m;
            lam.setColor(color);
            item.setItemMeta(lam);

            return true;
        }

        return false;
    }

    /**
     * The lore must contain the given text as a whole line, color codes included; a partial match
     * inside a line does not count.
     */
    public boolean checkItemForTypeAndLore(final ItemStack item, final Material m, final String lore)
    {
        if (item.getType() != m)
            return false;

        if (!item.getItemMeta().hasLore())
        	return false;

        List<String> itemLore = item.getItemMeta().getLore();

        if (itemLore.contains(lore))
        	return true;

        return false;
    }

    /**
     * Every lore line containing "Uses: " is rewritten with the current count moved by value and
     * held between 0 and the max. For example, "Uses: 3/10" with value -5 becomes "Uses: 0/10",
     * and with value +9 becomes "Uses: 10/10". The same stack is returned.
     */
    public ItemStack adjustWandDurability(ItemStack wand, int value)
    {
        if (wand.hasItemMeta())
        {
            ItemMeta wandMeta = wand.getItemMeta();
            if (wandMeta.hasLore())
            {
                List<String> loreList = wandMeta.getLore();

                for (int i = 0; i < wandMeta.getLore().size(); i++)
                {
                    String lore = wandMeta.getLore().get(i);

                    if (lore.contains("Uses: "))
                    {
                        // Splitting on spaces leaves the "current/max" pair as the second token
                        // even when a color code is stuck to the front of "Uses:".
                        String[] parseForUses = lore.split("\\ ");
                        if (parseForUses.length > 0)
                        {
                            String[] remainingUses = parseForUses[1].split("\\/");
                            if (remainingUses.length >= 0)
                            {
                                int uses = Integer.parseInt(remainingUses[0]);
                                int maxUses = Integer.parseInt(remainingUses[1]);

                                uses += value;

                                if (uses < 0)
                                    uses = 0;

                                if (uses > maxUses)
                                    uses = maxUses;

                                // The line is always rewritten in dark gray, whatever color it had
                                // before.
                                String newLore = ChatColor.DARK_GRAY + "Uses: " + uses + "/" + maxUses;

                                loreList.set(i, newLore);
                                wandMeta.setLore(loreList);
                                wand.setItemMeta(wandMeta);
                            }
                        }
                        else
                        {
                            // broadcastMessage sends this to every online player, not just the
                            // wand's holder.
                            Bukkit.broadcastMessage("ItemStackUtility: adjustWandDurability something went wrong");
                        }
                    }
                }

                return wand;
            }
        }
        else
        {
            Bukkit.broadcastMessage("ItemStackUtility: adjustWandDurability something went wrong, not a wand?");
            return wand;
        }

        return wand;
    }

    /**
     * Returns the current count from the first "Uses: current/max" line, so "Uses: 7/20" gives 7.
     * It returns -1 and broadcasts a message when no such line is found.
     */
    public int getWandDurability(final ItemStack wand)
    {
        if (wand.hasItemMeta())
        {
            ItemMeta wandMeta = wand.getItemMeta();
            if (wandMeta.hasLore())
            {
                for (int i = 0; i < wandMeta.getLore().size(); i++)
                {
                    String lore = wandMeta.getLore().get(i);

                    if (lore.contains("Uses: "))
                    {
                        String[] parseForUses = lore.split("\\ ");
                        if (parseForUses.length > 0)
                        {
                            String[] remainingUses = parseForUses[1].split("\\/");
                            if (remainingUses.length >= 0)
                            {
                                return Integer.parseInt(remainingUses[0]);
                            }
                        }
                    }
                }
            }
        }

        Bukkit.broadcastMessage("ItemStackUtility: getWandDurability something went wrong, not a wand?");
        return -1;
    }
}
