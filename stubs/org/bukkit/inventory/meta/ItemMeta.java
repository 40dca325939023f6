// Stand-in for the Bukkit server API: only the members AlvoNex calls, written for its own stand-in server.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.inventory.EquipmentSlot;

public class ItemMeta implements Cloneable {

	private String displayName;
	private List<String> lore;
	private Map<Attribute, List<AttributeModifier>> modifiers = new LinkedHashMap<Attribute, List<AttributeModifier>>();

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public boolean hasLore() {
		return lore != null && !lore.isEmpty();
	}

	/** A new mutable list, or null. */
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	public boolean addAttributeModifier(Attribute attribute, AttributeModifier modifier) {
		return modifiers.computeIfAbsent(attribute, key -> new ArrayList<AttributeModifier>()).add(modifier);
	}

	/** The modifiers that act in this slot, by attribute. */
	public Map<Attribute, List<AttributeModifier>> getAttributeModifiers(EquipmentSlot slot) {
		Map<Attribute, List<AttributeModifier>> inSlot = new LinkedHashMap<Attribute, List<AttributeModifier>>();
		for (Map.Entry<Attribute, List<AttributeModifier>> entry : modifiers.entrySet()) {
			for (AttributeModifier modifier : entry.getValue()) {
				if (modifier.getSlot() == slot) {
					inSlot.computeIfAbsent(entry.getKey(), key -> new ArrayList<AttributeModifier>()).add(modifier);
				}
			}
		}
		return inSlot;
	}

	public boolean removeAttributeModifier(Attribute attribute) {
		return modifiers.remove(attribute) != null;
	}

	@Override
	public ItemMeta clone() {
		try {
			ItemMeta copy = (ItemMeta) super.clone();
			copy.lore = getLore();
			copy.modifiers = new LinkedHashMap<Attribute, List<AttributeModifier>>();
			for (Map.Entry<Attribute, List<AttributeModifier>> entry : modifiers.entrySet()) {
				copy.modifiers.put(entry.getKey(), new ArrayList<AttributeModifier>(entry.getValue()));
			}
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
