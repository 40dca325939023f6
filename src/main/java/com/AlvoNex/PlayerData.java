/*
 * Holds one player's radiation state and the stacked levels of the effects they carry. sunExposure
 * is the radiation value. runRadiationMeter shows it in one of three places chosen by
 * radiationMeterLocation: a boss bar (0), the action bar (1) or chat messages (2). toggleLocation
 * cycles through them and toggleRadiationMeter turns display on and off. Effect levels are stored
 * under each tag's colored display text, so an item line such as "Air Filter II" adds to the same
 * key as the AIR_FILTER tag.
 */
package com.AlvoNex;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public class PlayerData
{
    AlvoNexPlugin alvoNexPlugin;

    Random random    = new Random();

	Player   player;

	boolean  displayRadiationMeter;
	/**
	 * Display mode: 0 is the boss bar, 1 is the action bar, 2 is chat; toggleLocation steps 0 to 1
	 * to 2 and back to 0.
	 */
	int      radiationMeterLocation;
	/**
	 * The last action bar text that was built. toggleLocation resends it on entering mode 1, where
	 * it is empty until runRadiationMeter has written it.
	 */
	String   radiationMeterText = "";
	BossBar  radiationMeter;
	
	/**
	 * runRadiationMeter clamps this to 0 to 100 before displaying it.
	 */
	double  sunExposure          = 0;
	/**
	 * The previous reading; runRadiationMeter compares it with sunExposure to tell which warning
	 * thresholds were just crossed in either direction.
	 */
	double  lastExposureLevel    = 0;

    /**
     * The worn armor's damage values as read when this object is built; an empty slot stays 0.
     */
    short   helmDurability       = 0;
    short   chestplateDurability = 0;
    short   leggingsDurability   = 0;
    short   bootsDurability      = 0;

    /**
     * Maps a tag's display text, or an unmatched raw string, to its summed level.
     */
    private Map<String, Integer> effectLevels = new HashMap<String, Integer>();

	PlayerData(final Player p)
	{
		player = p;

		// The bar is created without any viewers; the player sees it only once
		// toggleRadiationMeter or toggleLocation adds them in mode 0.
		radiationMeter = Bukkit.createBossBar("", BarColor.WHITE, BarStyle.SOLID);
		radiationMeter.setTitle("Radiation");

        if (p.getInventory().getHelmet() != null)
            helmDurability = p.getInventory().getHelmet().getDurability();

        if (p.getInventory().getChestplate() != null)
            chestplateDurability = p.getInventory().getChestplate().getDurability();

        if (p.getInventory().getLeggings() != null)
            leggingsDurability = p.getInventory().getLeggings().getDurability();

        if (p.getInventory().getBoots() != null)
            bootsDurability = p.getInventory().getBoots().getDurability();
	}

    public void clearFlags()
    {
        effectLevels.clear();
    }

	/**
	 * Resets the exposure to zero and restores the white bar at once, without waiting for
	 * runRadiationMeter.
	 */
	public void clearRadiation()
	{
		sunExposure = 0.0d;

		radiationMeter.setTitle(ChatColor.WHITE + "Radiation");
		radiationMeter.setColor(BarColor.WHITE);
	}

    /**
     * Halves the exposure and recolors the bar from the new value: below 75 white, below 90
     * yellow, otherwise red. For example, 160 becomes 80 and turns yellow, while 180 becomes 90
     * and stays red.
     */
    public void reduceRadiation()
    {
        sunExposure /= 2;

        if (sunExposure < 75)
        {
            radiationMeter.setTitle(ChatColor.WHITE + "Radiation");
            radiationMeter.setColor(BarColor.WHITE);
        }
        else if (sunExposure < 90)
        {
            radiationMeter.setTitle(ChatColor.YELLOW + "Radiation");
            radiationMeter.setColor(BarColor.YELLOW);
        }
        else
        {
            radiationMeter.setTitle(ChatColor.RED + "Radiation");
            radiationMeter.setColor(BarColor.RED);
        }
    }

	/**
	 * Turning display on also clears every stored effect level. Only mode 0 needs the player added
	 * to or removed from the bar; the other modes stop simply because runRadiationMeter returns
	 * early when display is off.
	 */
	public void toggleRadiationMeter()
	{
		if (!displayRadiationMeter)
		{	
			displayRadiationMeter = true;

            clearFlags();

            if (radiationMeterLocation == 0)
			    radiationMeter.addPlayer(player);
		}
		else
		{		
			displayRadiationMeter = false;

			if (radiationMeterLocation == 0)
				radiationMeter.removeAll();
		}
	}

	/**
	 * Display is switched on first, so every change of place is visible. Leaving mode 0 removes
	 * all viewers from the bar, and coming back to mode 0 from mode 2 adds the player again.
	 */
	public void toggleLocation()
	{
		if (!displayRadiationMeter)
			toggleRadiationMeter();

		clearFlags();

		if (radiationMeterLocation == 0)
		{
            radiationMeter.removeAll();
            
            radiationMeterLocation = 1;

            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(radiationMeterText));
		}
		else if (radiationMeterLocation == 1)
		{
            radiationMeterLocation = 2;

            player.sendMessage("Radiation warnings will now display in chat. Current radiation: " + (int)sunExposure);
		}
		else if (radiationMeterLocation == 2)
		{
            radiationMeterLocation = 0;

            radiationMeter.addPlayer(player);
		}
	}

    // Reads a trailing roman numeral (I to X) as the effect level, defaulting to 1
    private int parseValueFromTag(final String effectTag)
    {
        final String[] parseValue = effectTag.split("\\ ");
        if (parseValue.length > 1)
        {
            final String romanNumeral = parseValue[parseValue.length - 1];

            if (romanNumeral.contentEquals("I"))
               return 1;

            if (romanNumeral.contentEquals("II"))
               return 2;

            if (romanNumeral.contentEquals("III"))
               return 3;

            if (romanNumeral.contentEquals("IV"))
               return 4;

            if (romanNumeral.contentEquals("V"))
               return 5;

            if (romanNumeral.contentEquals("VI"))
               return 6;

            if (romanNumeral.contentEquals("VII"))
               return 7;

            if (romanNumeral.contentEquals("VIII"))
               return 8;

            if (romanNumeral.contentEquals("IX"))
               return 9;

            if (romanNumeral.contentEquals("X"))
               return 10;
        }

        return 1;
    }

    /**
     * Returns the tag whose text the line starts with, so a level numeral after it is filed and
     * read under the tag itself; NULL when none matches.
     */
    private EffectTag categorizeTag(final String effectTag)
    {
        for (EffectTag tag : EffectTag.values())
        {
            if (effectTag.startsWith(tag.toString()))
                return tag;
        }

        return EffectTag.NULL;
    }

    /**
     * Takes out the tag's whole summed level; clearFlags takes out every tag at once.
     */
    public void removeEffect(final EffectTag effectTag)
    {
        effectLevels.remove(effectTag.toString());
    }

    /**
     * Each EffectTag's display text ends in a plain word, never a numeral, so this adds exactly 1
     * to that tag's level each call.
     */
    public void addEffect(EffectTag effectTag)
    {
        int effectLevel = parseValueFromTag(effectTag.toString());

        EffectTag categorisedTag = categorizeTag(effectTag.toString());
        if (categorisedTag != EffectTag.NULL)
            effectTag = categorisedTag;

        if (effectLevels.containsKey(effectTag.toString()))
        {
            final int previousLevel = effectLevels.get(effectTag.toString());

            effectLevels.put(effectTag.toString(), previousLevel + effectLevel);
        }
        else
        {
            effectLevels.put(effectTag.toString(), effectLevel);
        }
    }

    /**
     * An item line is filed under the tag it starts with. For example, adding "§7Air Filter II"
     * twice stores "§7Air Filter" with level 4, which getEffectLevel(AIR_FILTER) then returns. A
     * line matching no tag is stored under its whole text, numeral included.
     */
    public void addEffect(String effectTagString)
    {
        int effectLevel = parseValueFromTag(effectTagString);

        EffectTag categorisedTag = categorizeTag(effectTagString);
        if (categorisedTag != EffectTag.NULL)
            effectTagString = categorisedTag.toString();

        if (effectLevels.containsKey(effectTagString))
        {
            final int previousLevel = effectLevels.get(effectTagString);

            effectLevels.put(effectTagString, previousLevel + effectLevel);
        }
        else
        {
            effectLevels.put(effectTagString, effectLevel);
        }
    }

    /**
     * Returns 0 when the tag has never been added or has been cleared.
     */
    public int getEffectLevel(EffectTag effectTag)
    {
        EffectTag categorisedTag = categorizeTag(effectTag.toString());
        if (categorisedTag != EffectTag.NULL)
            effectTag = categorisedTag;

        if (!effectLevels.containsKey(effectTag.toString()))
            return 0;

        return effectLevels.get(effectTag.toString());
    }

	/**
	 * Does nothing while display is off. It clamps sunExposure to 0 to 100, then draws it in the
	 * current mode. Bar color and chat warnings change only when the value crosses a threshold
	 * between lastExposureLevel and sunExposure.
	 */
	public void runRadiationMeter()
	{
		if (!displayRadiationMeter)
			return;

        final int exposure = (int)sunExposure;

        if (sunExposure < 0)
        	sunExposure = 0.0000d;

        // The clamp keeps the bar's progress between 0 and 1, the only range BossBar.setProgress
        // accepts.
        if (sunExposure > 100)
        	sunExposure = 100.0000d;

		if (radiationMeterLocation == 0)
		{
			radiationMeter.setProgress(sunExposure / 100.0d);

			// These checks run in order, so the last match sets the color. A jump from 70 to 95
			// passes both upward checks and ends red, while a fall from 95 to 70 passes both
			// downward checks and ends white.
			if (lastExposureLevel < 75.0d && sunExposure >= 75)
			{
				radiationMeter.setTitle(ChatColor.YELLOW + "Radiation");
				radiationMeter.setColor(BarColor.YELLOW);
			}

			if (lastExposureLevel < 90.0d && sunExposure >= 90)
			{
				radiationMeter.setTitle(ChatColor.RED + "Radiation");
				radiationMeter.setColor(BarColor.RED);
			}

			if (lastExposureLevel > 90.0d && sunExposure <= 90)
			{
				radiationMeter.setTitle(ChatColor.YELLOW + "Radiation");
				radiationMeter.setColor(BarColor.YELLOW);
			}

			if (lastExposureLevel > 75.0d && sunExposure <= 75)
			{
				radiationMeter.setTitle(ChatColor.WHITE + "Radiation");
				radiationMeter.setColor(BarColor.WHITE);
			}
		}
		else if (radiationMeterLocation == 1)
		{
			// At zero the action bar is not refreshed, so the last text sent is not overwritten.
			// Above zero the text is white below 75, gold below 90, and red from 90 up.
			if (sunExposure <= 0)
				return;

            if (sunExposure < 75)
               radiationMeterText = ChatColor.WHITE + "Radiation: " + exposure;
        
            else if (sunExposure < 90)
               radiationMeterText = ChatColor.GOLD + "Radiation: " + exposure;
        
            else 
               radiationMeterText = ChatColor.RED + "Radiation: " + exposure;

            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(radiationMeterText));		
		}
		else if (radiationMeterLocation == 2)
		{
            // In chat mode a reading at or below zero sends one message whenever the last reading
            // was not negative, then stops before the threshold checks.
            if (sunExposure <= 0)
            {
                if (lastExposureLevel >= 0)
                    player.sendMessage("Radiation: " + exposure);

                return;
            }

            if (lastExposureLevel <= 0)
            {
                player.sendMessage("Radiation: " + exposure);
            }

            // Each threshold check is separate, so one call can send several messages. For
            // example, going from 20 to 80 sends one each for 25, 50 and 75, the last in gold.
            if (lastExposureLevel < 25 && sunExposure >= 25)
            {
                player.sendMessage("Radiation: " + exposure);
            }

            if (lastExposureLevel < 50 && sunExposure >= 50)
            {
                player.sendMessage("Radiation: " + exposure);
            }

            if (lastExposureLevel < 75 && sunExposure >= 75)
            {
                player.sendMessage(ChatColor.GOLD + "Radiation: " + exposure);
            }

            if (lastExposureLevel < 90 && sunExposure >= 90)
            {
                player.sendMessage(ChatColor.RED + "Radiation: " + exposure);
            }

            if (lastExposureLevel < 99 && sunExposure >= 99)
            {
                player.sendMessage(ChatColor.RED + "Radiation: " + exposure);
            }

            if (lastExposureLevel > 25 && sunExposure <= 25)
            {
                player.sendMessage("Radiation: " + exposure);
            }

            if (lastExposureLevel > 50 && sunExposure <= 50)
            {
                player.sendMessage("Radiation: " + exposure);
            }

            if (lastExposureLevel > 75 && sunExposure <= 75)
            {
                player.sendMessage(ChatColor.GOLD + "Radiation: " + exposure);
            }

            if (lastExposureLevel > 90 && sunExposure <= 90)
            {
                player.sendMessage(ChatColor.RED + "Radiation: " + exposure);
            }

            if (lastExposureLevel > 99 && sunExposure <= 99)
            {
                player.sendMessage(ChatColor.RED + "Radiation: " + exposure);
            }
		}		
	}
}
