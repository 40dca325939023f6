// Stand-in for the Bukkit server API: only the members AlvoNex calls, written for its own stand-in server.
package org.bukkit.attribute;

import java.util.UUID;

import org.bukkit.inventory.EquipmentSlot;

public class AttributeModifier {

	public enum Operation {
		ADD_NUMBER
	}

	private final double amount;
	private final EquipmentSlot slot;

	/**
	 * Drops uuid, name and operation, which Bukkit keeps.
	 */
	public AttributeModifier(UUID uuid, String name, double amount, Operation operation, EquipmentSlot slot) {
		this.amount = amount;
		this.slot = slot;
	}

	public double getAmount() {
		return amount;
	}

	public EquipmentSlot getSlot() {
		return slot;
	}
}
