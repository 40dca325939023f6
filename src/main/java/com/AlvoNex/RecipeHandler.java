/*
 * Registers crafting recipes chosen by config switches, and turns the plain result of a matched
 * recipe into a named item with lore. loadAllRecipes resets the server's recipes and reads three
 * ingredient material names from config. It then calls addRecipe for each enabled group, and
 * addRecipe builds a ShapedRecipe keyed under the plugin and registers it. getCraftResults later
 * receives one of those recipes, matches its key name against the same literal names used at
 * registration, and decorates the result through the shared ItemStackUtility. The two methods are
 * linked only by these names, so renaming one side breaks the link.
 */
package com.AlvoNex;

import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class RecipeHandler {
    
    /**
     * Owning plugin: it supplies the namespace for every recipe key and the config read by
     * loadAllRecipes, so it must be set before addRecipe or loadAllRecipes runs.
     */
    AlvoNexPlugin alvoNexPlugin;
    /**
     * Helper that getCraftResults uses to write names, colours and lore onto crafted results.
     */
    ItemStackUtility isu = new ItemStackUtility();    
    Random random = new Random();
    
    /**
     * Builds a shaped recipe whose pattern uses the character '1' for input1 (a space marks an
     * empty slot) and registers it with the server under plugin:recipeName. The output is one
     * plain item; naming and lore come later in getCraftResults. The returned true does not depend
     * on what Bukkit.addRecipe reports.
     */
    public boolean addRecipe(Material outputMaterialType, String recipeName, Material input1, String... recipeShape){
        ItemStack outputItem = new ItemStack(outputMaterialType);
        NamespacedKey key = new NamespacedKey(alvoNexPlugin, recipeName);
        ShapedRecipe recipe = new ShapedRecipe(key, outputItem);
        recipe.shape(recipeShape);
        recipe.setIngredient('1', input1);
        Bukkit.addRecipe(recipe);
        return true;
    }
    
    /**
     * Same as the one-ingredient form, with '2' mapped to input2. Every call in loadAllRecipes
     * resolves to this overload, with '1' as the tier's base material and '2' as the configured
     * special ingredient.
     */
    public boolean addRecipe(Material outputMaterialType, String recipeName, Material input1, Material input2, String... recipeShape){
        ItemStack outputItem = new ItemStack(outputMaterialType);
        NamespacedKey key = new NamespacedKey(alvoNexPlugin, recipeName);
        ShapedRecipe recipe = new ShapedRecipe(key, outputItem);
        recipe.shape(recipeShape);
        recipe.setIngredient('1', input1);
        recipe.setIngredient('2', input2);
        Bukkit.addRecipe(recipe);
        return true;
    }
    
    /**
     * Adds a third ingredient under the character '3'; the shape strings must place '1', '2' and
     * '3' where each material goes.
     */
    public boolean addRecipe(Material outputMaterialType, String recipeName, Material input1, Material input2, Material input3, String... recipeShape){
        ItemStack outputItem = new ItemStack(outputMaterialType);
        NamespacedKey key = new NamespacedKey(alvoNexPlugin, recipeName);
        ShapedRecipe recipe = new ShapedRecipe(key, outputItem);
        recipe.shape(recipeShape);
        recipe.setIngredient('1', input1);
        recipe.setIngredient('2', input2);
        recipe.setIngredient('3', input3);
        Bukkit.addRecipe(recipe);
        return true;
    }
    
    /**
     * Each ADD_* boolean enables one recipe or, for neutralizers, a group of four armour pieces.
     * getBoolean gives false for a switch absent from both the config and its defaults, so that
     * recipe is left out.
     */
    public void loadAllRecipes(){
        // Resets the server's recipe list to its defaults first, which removes recipes added by an
        // earlier run, so the same keys can be registered again when this is called more than
        // once.
        Bukkit.resetRecipes();
        
        // Material.getMaterial returns null when the configured name matches no material, so a
        // misspelt name leaves that ingredient null for every recipe that uses it.
        Material airFilterMaterial = Material.getMaterial(alvoNexPlugin.getConfig().getString("AIR_FILTER_RECIPE_INGREDIENT"));
        Material sunMaskMaterial = Material.getMaterial(alvoNexPlugin.getConfig().getString("SUN_MASK_RECIPE_INGREDIENT"));
        Material neutralizerMaterial = Material.getMaterial(alvoNexPlugin.getConfig().getString("NEUTRALIZER_RECIPE_INGREDIENT"));
        
        // Air Filter Recipes:
        
        if(alvoNexPlugin.getConfig().getBoolean("ADD_AIR_FILTER_RECIPE_LEATHER")){
            // "111","121" is a two-row helmet pattern: three base items on top, then base, special
            // ingredient, base, so the filter ingredient fills the gap a plain helmet leaves in
            // the lower middle slot.
            addRecipe(Material.LEATHER_HELMET, "LeatherAirFilter", Material.LEATHER, airFilterMaterial, "111", "121");
        }
        if(alvoNexPlugin.getConfig().getBoolean("ADD_AIR_FILTER_RECIPE_IRON")){
            addRecipe(Material.IRON_HELMET, "IronAirFilter", Material.IRON_INGOT, airFilterMaterial, "111", "121");
        }
        if(alvoNexPlugin.getConfig().getBoolean("ADD_AIR_FILTER_RECIPE_GOLD")){
            addRecipe(Material.GOLDEN_HELMET, "GoldAirFilter", Material.GOLD_INGOT, airFilterMaterial, "111", "121");
        }
        if(alvoNexPlugin.getConfig().getBoolean("ADD_AIR_FILTER_RECIPE_DIAMOND")){
            addRecipe(Material.DIAMOND_HELMET, "DiamondAirFilter", Material.DIAMOND, airFilterMaterial, "111", "121");
        }
        
        // Sun Mask Recipes:
        
        if(alvoNexPlugin.getConfig().getBoolean("ADD_SUN_MASK_RECIPE_LEATHER")){
            // Sun masks reuse the helmet outputs and the same pattern as the air filters; only the
            // '2' ingredient and the recipe name tell them apart.
            addRecipe(Material.LEATHER_HELMET, "LeatherSunMask", Material.LEATHER, sunMaskMaterial, "111", "121");
        }
        if(alvoNexPlugin.getConfig().getBoolean("ADD_SUN_MASK_RECIPE_IRON")){
            addRecipe(Material.IRON_HELMET, "IronSunMask", Material.IRON_INGOT, sunMaskMaterial, "111", "121");
        }
        if(alvoNexPlugin.getConfig().getBoolean("ADD_SUN_MASK_RECIPE_GOLD")){
            addRecipe(Material.GOLDEN_HELMET, "GoldSunMask", Material.GOLD_INGOT, sunMaskMaterial, "111", "121");
        }
        if(alvoNexPlugin.getConfig().getBoolean("ADD_SUN_MASK_RECIPE_DIAMOND")){
            addRecipe(Material.DIAMOND_HELMET, "DiamondSunMask", Material.DIAMOND, sunMaskMaterial, "111", "121");
        }
        
        // Acid Neutralizer Recipes:
        
        if(alvoNexPlugin.getConfig().getBoolean("ADD_NEUTRALIZER_RECIPES_LEATHER")){
            // Neutralizer helmets share that pattern too and are again told apart by the '2'
            // ingredient.
            addRecipe(Material.LEATHER_HELMET, "LeatherHelmetNeutralizer", Material.LEATHER, neutralizerMaterial, "111", "121");
            // The chestplate pattern puts the neutralizer in the top middle slot and fills the
            // rest with the base material: 2 + 3 + 3 = 8 base items plus 1 neutralizer.
            addRecipe(Material.LEATHER_CHESTPLATE, "LeatherChestplateNeutralizer", Material.LEATHER, neutralizerMaterial, "121", "111", "111");
            // Leggings fill the middle-row gap with the neutralizer and keep the bottom middle
            // slot empty, because a space in a shape string means an empty slot.
            addRecipe(Material.LEATHER_LEGGINGS, "LeatherLeggingsNeutralizer", Material.LEATHER, neutralizerMaterial, "111", "121", "1 1");
            // Boots use two rows, "121" over "1 1", which places the neutralizer between the two
            // upper base items.
            addRecipe(Material.LEATHER_BOOTS, "LeatherBootsNeutralizer", Material.LEATHER, neutralizerMaterial, "121", "1 1");
        }
        
        // The iron, gold and diamond groups repeat the leather shapes with their own base material
        // and recipe names, and those names must stay in step with getCraftResults.
        if(alvoNexPlugin.getConfig().getBoolean("ADD_NEUTRALIZER_RECIPES_IRON")){
            addRecipe(Material.IRON_HELMET, "IronHelmetNeutralizer", Material.IRON_INGOT, neutralizerMaterial, "111", "121");
            addRecipe(Material.IRON_CHESTPLATE, "IronChestplateNeutralizer", Material.IRON_INGOT, neutralizerMaterial, "121", "111", "111");
            addRecipe(Material.IRON_LEGGINGS, "IronLeggingsNeutralizer", Material.IRON_INGOT, neutralizerMaterial, "111", "121", "1 1");
            addRecipe(Material.IRON_BOOTS, "IronBootsNeutralizer", Material.IRON_INGOT, neutralizerMaterial, "121", "1 1");
        }
        
        if(alvoNexPlugin.getConfig().getBoolean("ADD_NEUTRALIZER_RECIPES_GOLD")){
            addRecipe(Material.GOLDEN_HELMET, "GoldHelmetNeutralizer", Material.GOLD_INGOT, neutralizerMaterial, "111", "121");
            addRecipe(Material.GOLDEN_CHESTPLATE, "GoldChestplateNeutralizer", Material.GOLD_INGOT, neutralizerMaterial, "121", "111", "111");
            addRecipe(Material.GOLDEN_LEGGINGS, "GoldLeggingsNeutralizer", Material.GOLD_INGOT, neutralizerMaterial, "111", "121", "1 1");
            addRecipe(Material.GOLDEN_BOOTS, "GoldBootsNeutralizer", Material.GOLD_INGOT, neutralizerMaterial, "121", "1 1");
        }
        
        if(alvoNexPlugin.getConfig().getBoolean("ADD_NEUTRALIZER_RECIPES_DIAMOND")){
            addRecipe(Material.DIAMOND_HELMET, "DiamondHelmetNeutralizer", Material.DIAMOND, neutralizerMaterial, "111", "121");
            addRecipe(Material.DIAMOND_CHESTPLATE, "DiamondChestplateNeutralizer", Material.DIAMOND, neutralizerMaterial, "121", "111", "111");
            addRecipe(Material.DIAMOND_LEGGINGS, "DiamondLeggingsNeutralizer", Material.DIAMOND, neutralizerMaterial, "111", "121", "1 1");
            addRecipe(Material.DIAMOND_BOOTS, "DiamondBootsNeutralizer", Material.DIAMOND, neutralizerMaterial, "121", "1 1");
        }
    }
    
    /**
     * Formats the custom crafting outputs.
     */
    public ItemStack getCraftResults(ShapedRecipe r, CraftingInventory inventory) {
        // Each branch compares against the name part of the key only, without the namespace. The
        // comparison ignores case, so a key stored as leatherairfilter still matches
        // "LeatherAirFilter".
        String recipeKey = r.getKey().getKey();
        // Every matching branch hands this result to isu, and the same reference is returned. When
        // no name matches, as for recipes that loadAllRecipes did not add, it is returned
        // untouched.
        ItemStack output = r.getResult(); 
        
        // Air Filter Recipes
        
        if(recipeKey.equalsIgnoreCase("LeatherAirFilter")){
            // Leather outputs go through createLeatherArmor, which also takes an RGB colour (white
            // here, 255,255,255). Metal outputs below use createItemStack, which has no colour
            // argument.
            isu.createLeatherArmor(output, ChatColor.AQUA + "Leather Air Filter", null, null, null, Color.fromRGB(255, 255, 255));
            // The EffectTag string is added before the description text, so it is the first of the
            // two lore lines added here.
            isu.addLore(output, EffectTag.AIR_FILTER.toString());
            isu.addLore(output, "Removes toxins from the air.");
        }
        // The recipe names are all distinct even when case is ignored, so at most one of these
        // separate ifs matches any recipe.
        if(recipeKey.equalsIgnoreCase("IronAirFilter")){
            isu.createItemStack(output, ChatColor.AQUA + "Iron Air Filter", null, null, null);
            isu.addLore(output, EffectTag.AIR_FILTER.toString());
            isu.addLore(output, "Removes toxins from the air.");
        }
        if(recipeKey.equalsIgnoreCase("GoldAirFilter")){
            isu.createItemStack(output, ChatColor.AQUA + "Gold Air Filter", null, null, null);
            isu.addLore(output, EffectTag.AIR_FILTER.toString());
            isu.addLore(output, "Removes toxins from the air.");
        }
        if(recipeKey.equalsIgnoreCase("DiamondAirFilter")){
            isu.createItemStack(output, ChatColor.AQUA + "Diamond Air Filter", null, null, null);
            isu.addLore(output, EffectTag.AIR_FILTER.toString());
            isu.addLore(output, "Removes toxins from the air.");
        }
        
        // Sun Mask Recipes
        
        if(recipeKey.equalsIgnoreCase("LeatherSunMask")){
            // The leather sun mask is dyed 20,20,20, and unlike the metal masks its name has no
            // material word.
            isu.createLeatherArmor(output, ChatColor.AQUA + "Sun Mask", null, null, null, Color.fromRGB(20, 20, 20));
            isu.addLore(output, EffectTag.SUN_MASK.toString());
            isu.addLore(output, "Protection from blinding sunlight.");
        }
        if(recipeKey.equalsIgnoreCase("IronSunMask")){
            isu.createItemStack(output, ChatColor.AQUA + "Iron Sun Mask", null, null, null);
            isu.addLore(output, EffectTag.SUN_MASK.toString());
            isu.addLore(output, "Protection from blinding sunlight.");
        }
        if(recipeKey.equalsIgnoreCase("GoldSunMask")){
            isu.createItemStack(output, ChatColor.AQUA + "Gold Sun Mask", null, null, null);
            isu.addLore(output, EffectTag.SUN_MASK.toString());
            isu.addLore(output, "Protection from blinding sunlight.");
        }
        if(recipeKey.equalsIgnoreCase("DiamondSunMask")){
            isu.createItemStack(output, ChatColor.AQUA + "Diamond Sun Mask", null, null, null);
            isu.addLore(output, EffectTag.SUN_MASK.toString());
            isu.addLore(output, "Protection from blinding sunlight.");
        }
        
        // Acid Neutralizer Recipes:
        
        // Leather armor neutralizer recipes:
        if(recipeKey.equalsIgnoreCase("LeatherHelmetNeutralizer")){
            // All four leather neutralizer pieces share the colour 80,120,255.
            isu.createLeatherArmor(output, ChatColor.AQUA + "Neutralizing Leather Helmet", null, null, null, Color.fromRGB(80, 120, 255));
            isu.addLore(output, EffectTag.ACID_NEUTRALIZER.toString());
            isu.addLore(output, "Balances Acids.");
        }
        if(recipeKey.equalsIgnoreCase("LeatherChestplateNeutralizer")){
            isu.createLeatherArmor(output, ChatColor.AQUA + "Neutralizing Leather Chestplate", null, null, null, Color.fromRGB(80, 120, 255));
            isu.addLore(output, EffectTag.ACID_NEUTRALIZER.toString());
            isu.addLore(output, "Balances Acids.");
        }
        if(recipeKey.equalsIgnoreCase("LeatherLeggingsNeutralizer")){
            isu.createLeatherArmor(output, ChatColor.AQUA + "Neutralizing Leather Leggings", null, null, null, Color.fromRGB(80, 120, 255));
            isu.addLore(output, EffectTag.ACID_NEUTRALIZER.toString());
            isu.addLore(output, "Balances Acids.");
        }
        if(recipeKey.equalsIgnoreCase("LeatherBootsNeutralizer")){
            isu.createLeatherArmor(output, ChatColor.AQUA + "Neutralizing Leather Boots", null, null, null, Color.fromRGB(80, 120, 255));
            isu.addLore(output, EffectTag.ACID_NEUTRALIZER.toString());
            isu.addLore(output, "Balances Acids.");
        }
        
        // Iron armor neutralizer recipes:
        if(recipeKey.equalsIgnoreCase("IronHelmetNeutralizer")){
            isu.createItemStack(output, ChatColor.AQUA + "Neutralizing Iron Helmet", null, null, null);
            isu.addLore(output, EffectTag.ACID_NEUTRALIZER.toString());
            isu.addLore(output, "Balances Acids.");
        }
        if(recipeKey.equalsIgnoreCase("IronChestplateNeutralizer")){
            isu.createItemStack(output, ChatColor.AQUA + "Neutralizing Iron Chestplate", null, null, null);
            isu.addLore(output, EffectTag.ACID_NEUTRALIZER.toString());
            isu.addLore(output, "Balances Acids.");
        }
        if(recipeKey.equalsIgnoreCase("IronLeggingsNeutralizer")){
            isu.createItemStack(output, ChatColor.AQUA + "Neutralizing Iron Leggings", null, null, null);
            isu.addLore(output, EffectTag.ACID_NEUTRALIZER.toString());
            isu.addLore(output, "Balances Acids.");
        }
        if(recipeKey.equalsIgnoreCase("IronBootsNeutralizer")){
            isu.createItemStack(output, ChatColor.AQUA + "Neutralizing Iron Boots", null, null, null);
            isu.addLore(output, EffectTag.ACID_NEUTRALIZER.toString());
            isu.addLore(output, "Balances Acids.");
        }
        
        // Gold armor neutralizer recipes:
        if(recipeKey.equalsIgnoreCase("GoldHelmetNeutralizer")){
            // Gold keys say "Gold", while the display names say "Golden".
            isu.createItemStack(output, ChatColor.AQUA + "Neutralizing Golden Helmet", null, null, null);
            isu.addLore(output, EffectTag.ACID_NEUTRALIZER.toString());
            isu.addLore(output, "Balances Acids.");
        }
        if(recipeKey.equalsIgnoreCase("GoldChestplateNeutralizer")){
            isu.createItemStack(output, ChatColor.AQUA + "Neutralizing Golden Chestplate", null, null, null);
            isu.addLore(output, EffectTag.ACID_NEUTRALIZER.toString());
            isu.addLore(output, "Balances Acids.");
        }
        if(recipeKey.equalsIgnoreCase("GoldLeggingsNeutralizer")){
            isu.createItemStack(output, ChatColor.AQUA + "Neutralizing Golden Leggings", null, null, null);
            isu.addLore(output, EffectTag.ACID_NEUTRALIZER.toString());
            isu.addLore(output, "Balances Acids.");
        }
        if(recipeKey.equalsIgnoreCase("GoldBootsNeutralizer")){
            isu.createItemStack(output, ChatColor.AQUA + "Neutralizing Golden Boots", null, null, null);
            isu.addLore(output, EffectTag.ACID_NEUTRALIZER.toString());
            isu.addLore(output, "Balances Acids.");
        }
        
        // Diamond armor neutralizer recipes:
        if(recipeKey.equalsIgnoreCase("DiamondHelmetNeutralizer")){
            isu.createItemStack(output, ChatColor.AQUA + "Neutralizing Diamond Helmet", null, null, null);
            isu.addLore(output, EffectTag.ACID_NEUTRALIZER.toString());
            isu.addLore(output, "Balances Acids.");
        }
        if(recipeKey.equalsIgnoreCase("DiamondChestplateNeutralizer")){
            isu.createItemStack(output, ChatColor.AQUA + "Neutralizing Diamond Chestplate", null, null, null);
            isu.addLore(output, EffectTag.ACID_NEUTRALIZER.toString());
            isu.addLore(output, "Balances Acids.");
        }
        if(recipeKey.equalsIgnoreCase("DiamondLeggingsNeutralizer")){
            isu.createItemStack(output, ChatColor.AQUA + "Neutralizing Diamond Leggings", null, null, null);
            isu.addLore(output, EffectTag.ACID_NEUTRALIZER.toString());
            isu.addLore(output, "Balances Acids.");
        }
        if(recipeKey.equalsIgnoreCase("DiamondBootsNeutralizer")){
            isu.createItemStack(output, ChatColor.AQUA + "Neutralizing Diamond Boots", null, null, null);
            isu.addLore(output, EffectTag.ACID_NEUTRALIZER.toString());
            isu.addLore(output, "Balances Acids.");
        }
        
        // Returns the decorated item for a matched name, or the recipe result unchanged otherwise.
        return output;
    }
}
