/*
 * Holds one extractor type's settings as RPData reads them from config.yml.
 */
package com.telsabex.resourcepoints;

import java.util.List;

public class Extractor
{
    int money;
    int townMoney;
    int townBonus;
    boolean allTeam;
    // "block,produce" pairs, "0" standing for any block
    List<String> minedMaterial;
    List<String> miningWorlds;
}
