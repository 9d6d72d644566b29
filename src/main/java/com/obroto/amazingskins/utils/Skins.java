/*
 * Each constant pairs a display name with the raw resource that holds its 64x64 texture, and the
 * two getters only return what the constructor stored. Two different strings come out of a
 * constant. getName gives the display text, while the built-in name() gives the identifier, which
 * FavouriteHelper writes one per line and reads back with valueOf. Renaming or removing a constant
 * therefore leaves saved favourites with no match. Declaration order matters to the tests, which
 * reach the third constant by tapping grid cell 2.
 */
package com.obroto.amazingskins.utils;

import com.obroto.amazingskins.R;

/**
 * The catalogue: each skin's display name and the raw PNG of its 64x64 texture. The names and the
 * art after the first three are numbered placeholders.
 */
public enum Skins {
    /**
     * Ordinal order follows declaration order. Inserting a constant above the third one moves it
     * off grid position 2, which MainActivityTest taps.
     */
    SKIN_STEVE("Steve", R.raw.mhf_steve),
    SKIN_ALEX("Alex", R.raw.mhf_alex),
    SKIN_DANTDM("DanTDM", R.raw.skin_dantdm),
    SKIN_4("Skin 4", R.raw.skin_4),
    SKIN_5("Skin 5", R.raw.skin_5),
    SKIN_6("Skin 6", R.raw.skin_6),
    SKIN_7("Skin 7", R.raw.skin_7),
    SKIN_8("Skin 8", R.raw.skin_8),
    SKIN_9("Skin 9", R.raw.skin_9),
    SKIN_10("Skin 10", R.raw.skin_10),
    SKIN_11("Skin 11", R.raw.skin_11),
    SKIN_12("Skin 12", R.raw.skin_12),
    SKIN_13("Skin 13", R.raw.skin_13),
    SKIN_14("Skin 14", R.raw.skin_14),
    SKIN_15("Skin 15", R.raw.skin_15),
    SKIN_16("Skin 16", R.raw.skin_16),
    SKIN_17("Skin 17", R.raw.skin_17),
    SKIN_18("Skin 18", R.raw.skin_18),
    SKIN_19("Skin 19", R.raw.skin_19),
    SKIN_20("Skin 20", R.raw.skin_20),
    SKIN_21("Skin 21", R.raw.skin_21),
    SKIN_22("Skin 22", R.raw.skin_22),
    SKIN_23("Skin 23", R.raw.skin_23),
    SKIN_24("Skin 24", R.raw.skin_24),
    SKIN_25("Skin 25", R.raw.skin_25),
    SKIN_26("Skin 26", R.raw.skin_26),
    SKIN_27("Skin 27", R.raw.skin_27),
    SKIN_28("Skin 28", R.raw.skin_28),
    SKIN_29("Skin 29", R.raw.skin_29),
    SKIN_30("Skin 30", R.raw.skin_30),
    SKIN_31("Skin 31", R.raw.skin_31),
    SKIN_32("Skin 32", R.raw.skin_32),
    SKIN_33("Skin 33", R.raw.skin_33),
    SKIN_34("Skin 34", R.raw.skin_34),
    SKIN_35("Skin 35", R.raw.skin_35),
    SKIN_36("Skin 36", R.raw.skin_36),
    SKIN_37("Skin 37", R.raw.skin_37),
    SKIN_38("Skin 38", R.raw.skin_38),
    SKIN_39("Skin 39", R.raw.skin_39),
    SKIN_40("Skin 40", R.raw.skin_40),
    SKIN_41("Skin 41", R.raw.skin_41),
    SKIN_42("Skin 42", R.raw.skin_42),
    SKIN_43("Skin 43", R.raw.skin_43),
    SKIN_44("Skin 44", R.raw.skin_44),
    SKIN_45("Skin 45", R.raw.skin_45),
    SKIN_46("Skin 46", R.raw.skin_46),
    SKIN_47("Skin 47", R.raw.skin_47),
    SKIN_48("Skin 48", R.raw.skin_48),
    SKIN_49("Skin 49", R.raw.skin_49),
    SKIN_50("Skin 50", R.raw.skin_50),
    SKIN_51("Skin 51", R.raw.skin_51),
    SKIN_52("Skin 52", R.raw.skin_52),
    SKIN_53("Skin 53", R.raw.skin_53),
    SKIN_54("Skin 54", R.raw.skin_54),
    SKIN_55("Skin 55", R.raw.skin_55),
    SKIN_56("Skin 56", R.raw.skin_56),
    SKIN_57("Skin 57", R.raw.skin_57),
    SKIN_58("Skin 58", R.raw.skin_58),
    SKIN_59("Skin 59", R.raw.skin_59),
    SKIN_60("Skin 60", R.raw.skin_60),
    SKIN_61("Skin 61", R.raw.skin_61),
    SKIN_62("Skin 62", R.raw.skin_62),
    SKIN_63("Skin 63", R.raw.skin_63),
    SKIN_64("Skin 64", R.raw.skin_64),
    SKIN_65("Skin 65", R.raw.skin_65),
    SKIN_66("Skin 66", R.raw.skin_66),
    SKIN_67("Skin 67", R.raw.skin_67),
    SKIN_68("Skin 68", R.raw.skin_68),
    SKIN_69("Skin 69", R.raw.skin_69),
    SKIN_70("Skin 70", R.raw.skin_70),
    SKIN_71("Skin 71", R.raw.skin_71),
    SKIN_72("Skin 72", R.raw.skin_72),
    SKIN_73("Skin 73", R.raw.skin_73),
    SKIN_74("Skin 74", R.raw.skin_74),
    SKIN_75("Skin 75", R.raw.skin_75),
    SKIN_76("Skin 76", R.raw.skin_76),
    SKIN_77("Skin 77", R.raw.skin_77),
    SKIN_78("Skin 78", R.raw.skin_78),
    SKIN_79("Skin 79", R.raw.skin_79),
    SKIN_80("Skin 80", R.raw.skin_80),
    SKIN_81("Skin 81", R.raw.skin_81),
    SKIN_82("Skin 82", R.raw.skin_82),
    SKIN_83("Skin 83", R.raw.skin_83),
    SKIN_84("Skin 84", R.raw.skin_84),
    SKIN_85("Skin 85", R.raw.skin_85),
    SKIN_86("Skin 86", R.raw.skin_86),
    SKIN_87("Skin 87", R.raw.skin_87),
    SKIN_88("Skin 88", R.raw.skin_88),
    SKIN_89("Skin 89", R.raw.skin_89),
    SKIN_90("Skin 90", R.raw.skin_90),
    SKIN_91("Skin 91", R.raw.skin_91),
    SKIN_92("Skin 92", R.raw.skin_92),
    SKIN_93("Skin 93", R.raw.skin_93),
    SKIN_94("Skin 94", R.raw.skin_94),
    SKIN_95("Skin 95", R.raw.skin_95),
    SKIN_96("Skin 96", R.raw.skin_96),
    SKIN_97("Skin 97", R.raw.skin_97),
    SKIN_98("Skin 98", R.raw.skin_98),
    SKIN_99("Skin 99", R.raw.skin_99),
    /**
     * A new entry needs a display name and a raw PNG of a 64x64 texture, because SkinRender reads
     * fixed coordinates up to column and row 63.
     */
    SKIN_100("Skin 100", R.raw.skin_100);

    /**
     * This is the display text. The preview shows it as its title, and the gallery file is named
     * from it, so the tests expect DanTDM.png for the third constant.
     */
    private String name;
    /**
     * The tests open this raw resource with openRawResource and take its pixel (20, 20) as the
     * reference colour for saved files.
     */
    private int resourceID;

    /**
     * Runs once for each constant when the enum class is first loaded; enum constructors cannot be
     * called from anywhere else.
     */
    Skins(String name, int resourceID) {
        this.name = name;
        this.resourceID = resourceID;
    }

    /**
     * Returns the display text. It is not a stable key, which is why the favourites file stores
     * name() instead.
     */
    public String getName() {
        return name;
    }

    public int getResourceID() {
        return resourceID;
    }
}
