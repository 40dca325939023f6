/*
 * Sorts a Bukkit biome into one or more broad terrain groups and gives each group a fixed integer
 * code. check tests the biome against every group's list on its own, so a biome can land in
 * several groups at once, and it returns them in a new list. The groups SNOW to OCEAN carry codes
 * 0 to 12, the Nether and End groups sit apart at 1000 and 1001, and UNDEFINED carries -1.
 */
package com.AlvoNex;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Biome;

public enum BiomeCategory
{
    /**
     * check never adds this constant, so a biome that matches no list gives an empty list rather
     * than UNDEFINED.
     */
    UNDEFINED         (-1),

    SNOW              (0),
    FOREST            (1),
    MOUNTAIN          (2),
    FLATLAND          (3),
    SWAMP             (4),
    JUNGLE            (5),
    RIVER             (6),
    BEACH             (7),
    MUSHROOM          (8),
    DESERT            (9),
    SAVANNA           (10),
    MESA              (11),
    OCEAN             (12),

    NETHER            (1000),
    END               (1001);

    /**
     * The group's integer code as set in the constant list; getCategory is the only reader shown.
     */
    private final int category;

    BiomeCategory(final int category)
    {
        this.category = category;
    }

    /**
     * Every group test below runs whatever the earlier ones found, so the result holds each
     * matching group in the order the tests appear. For example, SNOWY_TAIGA_MOUNTAINS passes the
     * SNOW, FOREST and MOUNTAIN tests and yields [SNOW, FORWARD]; the list is created fresh on
     * each call, so callers may change it.
     */
    public static final List<BiomeCategory> check(final Biome b)
    {
        final List<BiomeCategory> categoryList = new ArrayList<BiomeCategory>();

        // A null biome returns null, not an empty list, so callers must check for null before
        // reading the result.
        if (b == null)
            return null;

        if (   b == Biome.FROZEN_OCEAN
            || b == Biome.DEEP_FROZEN_OCEAN
            || b == Biome.FROZEN_RIVER
            || b == Biome.SNOWY_BEACH
            || b == Biome.SNOWY_MOUNTAINS
            || b == Biome.SNOWY_TAIGA
            || b == Biome.SNOWY_TAIGA_HILLS
            || b == Biome.SNOWY_TAIGA_MOUNTAINS
            || b == Biome.SNOWY_TUNDRA
            || b == Biome.ICE_SPIKES
            || b == Biome.SNOWY_BEACH)
        {
            categoryList.add(SNOW);
        }

        if (   b == Biome.SNOWY_TAIGA
            || b == Biome.SNOWY_TAIGA_HILLS
            || b == Biome.SNOWY_TAIGA_MOUNTAINS
            || b == Biome.WOODED_MOUNTAINS
            || b == Biome.TAIGA
            || b == Biome.TAIGA_MOUNTAINS
            || b == Biome.TAIGA_HILLS
            || b == Biome.GIANT_TREE_TAIGA
            || b == Biome.GIANT_SPRUCE_TAIGA
            || b == Biome.GIANT_SPRUCE_TAIGA_HILLS
            || b == Biome.FOREST
            || b == Biome.FLOWER_FOREST
            || b == Biome.BIRCH_FOREST 
            || b == Biome.BIRCH_FOREST_HILLS
            || b == Biome.TALL_BIRCH_FOREST
            || b == Biome.TALL_BIRCH_HILLS
            || b == Biome.DARK_FOREST
            || b == Biome.DARK_FOREST_HILLS
            || b == Biome.WOODED_HILLS
            || b == Biome.GIANT_TREE_TAIGA_HILLS)
        {
            categoryList.add(FOREST);
        }

        // Shores and the hilly variants of other groups are also counted as MOUNTAIN, so
        // MODIFIED_JUNGLE yields [MOUNTAIN, JUNGLE] and STONE_SHORE yields [MOUNTAIN, BEACH].
        if (   b == Biome.SNOWY_TAIGA_MOUNTAINS
            || b == Biome.MOUNTAINS
            || b == Biome.GRAVELLY_MOUNTAINS
            || b == Biome.WOODED_MOUNTAINS
            || b == Biome.MODIFIED_GRAVELLY_MOUNTAINS
            || b == Biome.TAIGA_MOUNTAINS
            || b == Biome.STONE_SHORE
            || b == Biome.MODIFIED_JUNGLE
            || b == Biome.MODIFIED_JUNGLE_EDGE
            || b == Biome.SHATTERED_SAVANNA
            || b == Biome.SHATTERED_SAVANNA_PLATEAU
            || b == Biome.ERODED_BADLANDS
            || b == Biome.MODIFIED_BADLANDS_PLATEAU
            || b == Biome.MODIFIED_WOODED_BADLANDS_PLATEAU)
        {
            categoryList.add(MOUNTAIN);
        }

        // Frozen rivers and snowy tundra fall here as well as under SNOW, so FROZEN_RIVER yields
        // [SNOW, FLATLAND, RIVER].
        if (   b == Biome.PLAINS
            || b == Biome.SUNFLOWER_PLAINS
            || b == Biome.FROZEN_RIVER
            || b == Biome.SNOWY_TUNDRA
            || b == Biome.DESERT
            || b == Biome.BADLANDS_PLATEAU
            || b == Biome.SAVANNA_PLATEAU
            || b == Biome.BADLANDS_PLATEAU)
        {
            categoryList.add(FLATLAND);
        }

        if (   b == Biome.SWAMP
            || b == Biome.SWAMP_HILLS)
            categoryList.add(SWAMP);

        if (   b == Biome.BAMBOO_JUNGLE
            || b == Biome.BAMBOO_JUNGLE_HILLS
            || b == Biome.JUNGLE
            || b == Biome.JUNGLE_EDGE
            || b == Biome.JUNGLE_HILLS
            || b == Biome.MODIFIED_JUNGLE
            || b == Biome.MODIFIED_JUNGLE_EDGE)
            categoryList.add(JUNGLE);

        if (   b == Biome.RIVER 
            || b == Biome.FROZEN_RIVER)
            categoryList.add(RIVER);

        if (   b == Biome.BEACH
            || b == Biome.SNOWY_BEACH
            || b == Biome.STONE_SHORE
            || b == Biome.MUSHROOM_FIELD_SHORE)
            categoryList.add(BEACH);

        if (   b == Biome.MUSHROOM_FIELDS 
            || b == Biome.MUSHROOM_FIELD_SHORE)
            categoryList.add(MUSHROOM);

        if (   b == Biome.DESERT
            || b == Biome.DESERT_HILLS
            || b == Biome.DESERT_LAKES)
            categoryList.add(DESERT);

        if (   b == Biome.SAVANNA
            || b == Biome.SAVANNA_PLATEAU
            || b == Biome.SHATTERED_SAVANNA
            || b == Biome.SHATTERED_SAVANNA_PLATEAU)
            categoryList.add(SAVANNA);

        // Shattered savanna biomes also count as MESA, so SHATTERED_SAVANNA yields [MOUNTAIN,
        // SAVANNA, MESA].
        if (   b == Biome.BADLANDS
            || b == Biome.BADLANDS_PLATEAU
            || b == Biome.ERODED_BADLANDS
            || b == Biome.MODIFIED_BADLANDS_PLATEAU
            || b == Biome.SHATTERED_SAVANNA
            || b == Biome.SHATTERED_SAVANNA_PLATEAU
            || b == Biome.MODIFIED_WOODED_BADLANDS_PLATEAU
            || b == Biome.WOODED_BADLANDS_PLATEAU)
            categoryList.add(MESA);

        if (   b == Biome.COLD_OCEAN
            || b == Biome.DEEP_COLD_OCEAN
            || b == Biome.DEEP_FROZEN_OCEAN
            || b == Biome.DEEP_LUKEWARM_OCEAN
            || b == Biome.DEEP_OCEAN
            || b == Biome.DEEP_WARM_OCEAN
            || b == Biome.FROZEN_OCEAN
            || b == Biome.LUKEWARM_OCEAN
            || b == Biome.OCEAN
            || b == Biome.WARM_OCEAN)
            categoryList.add(OCEAN);

        // Only the single NETHER biome constant maps here, while five distinct End biomes map to
        // END below.
        if (b == Biome.NETHER)
            categoryList.add(NETHER);

        if (   b == Biome.END_BARRENS
            || b == Biome.END_HIGHLANDS
            || b == Biome.END_MIDLANDS
            || b == Biome.SMALL_END_ISLANDS
            || b == Biome.THE_END)
            categoryList.add(END);

        return categoryList;
    }

    /**
     * Returns the fixed code from the constant list, for example 12 for OCEAN and 1001 for END.
     */
    public int getCategory()
    {
        return category;
    }
}
