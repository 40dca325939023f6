/*
 * Names the effects an item can grant and renders each one as colored display text. PlayerData
 * uses that text, color prefix included, as its effect key.
 */
package com.AlvoNex;

import net.md_5.bungee.api.ChatColor;

public enum EffectTag
{
    NULL                 (-1),

    AIR_FILTER           (100),
    SUN_MASK             (101),
    ACID_NEUTRALIZER     (103),

    GLUE                 (5500);

    EffectTag(final int type)
    {

    }

    /**
     * NULL gets no color and falls through to the plain text "EffectTag.Null".
     */
    @Override
    public String toString()
    {
        ChatColor colorCode = ChatColor.GRAY;

        if (this == AIR_FILTER)
            return colorCode + "Air Filter";
        if (this == SUN_MASK)
            return colorCode + "Sun Mask";
        if (this == ACID_NEUTRALIZER)
            return colorCode + "Acid Neutralizer";

        if (this == GLUE)
            return ChatColor.YELLOW + "Glue";

        return "EffectTag.Null";
    }
}
