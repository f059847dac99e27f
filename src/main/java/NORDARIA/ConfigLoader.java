/*
 * Reads a fixed list of indexed configuration entries from the Hawk instance's configuration and
 * copies each one into a public static field, so other code can read settings as plain fields
 * instead of querying the configuration each time. A ConfigLoader is built around a Hawk instance.
 * loadConfig then walks the indices in ascending order, asking hawk.ConfigKeys.key(n) for each
 * path and the matching typed getter for its value. The static fields are shared state: every
 * instance writes the same fields, each call overwrites them, and until the first call they hold
 * Java defaults (false, 0, 0.0, null). Some indices are skipped or read without being stored, and
 * three string values get '&' colour codes translated.
 */
package NORDARIA;

import me.islandscout.hawk.Hawk;

import org.bukkit.ChatColor;

/**
 * The only per-instance state is the Hawk reference; every loaded value lands in a static field,
 * so a second ConfigLoader writes over the same settings as the first.
 */
public final class ConfigLoader
{
  /**
   * Source of both the configuration and the key lookup; set once by the constructor and
   * dereferenced on every line of loadConfig, so it must be non-null before loadConfig runs.
   */
  private Hawk hawk;
  /**
   * Each public setting field is named by its type plus the index passed to key(): booleanSetting0
   * is filled from key(0) and intSetting3 from key(3). Keep that pairing when adding a field so
   * the name always points at its source entry.
   */
  public static boolean booleanSetting0;
  public static boolean booleanSetting1;
  public static boolean booleanSetting2;
  public static int intSetting3;
  public static boolean booleanSetting4;
  private static int unusedInt1;
  private static String unusedString1;
  private static boolean unusedBoolean1;
  public static boolean booleanSetting8;
  public static int intSetting9;
  public static boolean booleanSetting10;
  private static int unusedInt2;
  private static boolean unusedBoolean2;
  private static String unusedString2;
  public static boolean booleanSetting14;
  public static int intSetting15;
  private static int unusedInt3;
  public static boolean booleanSetting17;
  private static boolean unusedBoolean3;
  private static String unusedString3;
  public static boolean booleanSetting20;
  public static boolean booleanSetting21;
  private static int unusedInt4;
  private static boolean unusedBoolean4;
  private static String unusedString4;
  public static boolean booleanSetting25;
  public static boolean booleanSetting26;
  private static String unusedString5;
  public static boolean booleanSetting28;
  public static boolean booleanSetting29;
  public static double doubleSetting30;
  public static boolean booleanSetting31;
  public static boolean booleanSetting32;
  public static double doubleSetting33;
  public static boolean booleanSetting34;
  public static boolean booleanSetting35;
  public static boolean booleanSetting36;
  public static boolean booleanSetting37;
  public static int intSetting38;
  public static boolean booleanSetting39;
  public static boolean booleanSetting40;
  public static boolean booleanSetting41;
  public static boolean booleanSetting42;
  public static double doubleSetting43;
  public static boolean booleanSetting44;
  public static boolean booleanSetting45;
  /**
   * Declared here among the forties but filled near the end of loadConfig from key(179);
   * declaration order has no effect, only the assignment order in loadConfig does.
   */
  public static double doubleSetting179;
  public static boolean booleanSetting46;
  public static boolean booleanSetting47;
  private static boolean unusedBoolean5;
  public static int intSetting49;
  public static boolean booleanSetting50;
  public static boolean booleanSetting51;
  public static int intSetting52;
  public static int intSetting54;
  public static boolean booleanSetting53;
  public static boolean booleanSetting55;
  public static double doubleSetting56;
  public static double doubleSetting57;
  public static boolean booleanSetting58;
  public static boolean booleanSetting59;
  public static boolean booleanSetting60;
  public static boolean booleanSetting63;
  public static int intSetting64;
  public static boolean booleanSetting65;
  public static boolean booleanSetting66;
  public static boolean booleanSetting67;
  public static double doubleSetting68;
  public static boolean booleanSetting69;
  public static boolean booleanSetting70;
  public static int intSetting71;
  public static boolean booleanSetting72;
  public static boolean booleanSetting73;
  public static boolean booleanSetting74;
  public static int intSetting75;
  public static boolean booleanSetting76;
  public static boolean booleanSetting77;
  public static boolean booleanSetting78;
  public static int intSetting79;
  public static boolean booleanSetting80;
  public static boolean booleanSetting81;
  public static boolean booleanSetting82;
  public static boolean booleanSetting83;
  public static boolean booleanSetting84;
  public static boolean booleanSetting85;
  public static boolean booleanSetting86;
  public static int intSetting87;
  private static boolean unusedBoolean6;
  private static boolean unusedBoolean7;
  private static boolean unusedBoolean8;
  public static boolean booleanSetting91;
  public static boolean booleanSetting92;
  public static boolean booleanSetting93;
  public static boolean booleanSetting94;
  public static boolean booleanSetting95;
  public static int intSetting96;
  public static boolean booleanSetting97;
  public static int intSetting98;
  public static boolean booleanSetting99;
  public static int intSetting100;
  public static boolean booleanSetting101;
  public static boolean booleanSetting102;
  public static boolean booleanSetting103;
  public static boolean booleanSetting104;
  public static double doubleSetting105;
  public static double doubleSetting106;
  public static int intSetting107;
  public static boolean booleanSetting108;
  private static int unusedInt5;
  public static boolean booleanSetting110;
  public static int intSetting111;
  public static boolean booleanSetting112;
  public static int intSetting113;
  public static boolean booleanSetting114;
  public static int intSetting115;
  public static boolean booleanSetting116;
  public static boolean booleanSetting117;
  public static boolean booleanSetting118;
  public static double doubleSetting119;
  public static int intSetting120;
  public static double doubleSetting121;
  public static int intSetting122;
  public static boolean booleanSetting123;
  private static double unusedDouble1;
  public static boolean booleanSetting125;
  public static int intSetting126;
  public static boolean booleanSetting127;
  public static int intSetting128;
  public static boolean booleanSetting129;
  public static int intSetting130;
  public static boolean booleanSetting131;
  public static int intSetting132;
  public static boolean booleanSetting133;
  public static int intSetting134;
  public static boolean booleanSetting135;
  public static int intSetting136;
  public static boolean booleanSetting137;
  public static boolean booleanSetting138;
  public static boolean booleanSetting139;
  public static boolean booleanSetting140;
  public static boolean booleanSetting141;
  public static int intSetting142;
  /**
   * Holds the text of key(143) after '&' colour codes are turned into section-sign codes, ready to
   * send as formatted chat; stringSetting145 and stringSetting148 are treated the same way.
   */
  public static String stringSetting143;
  public static int intSetting144;
  public static String stringSetting145;
  public static int intSetting146;
  public static int intSetting147;
  public static String stringSetting148;
  public static int intSetting149;
  public static int intSetting150;
  public static boolean booleanSetting151;
  public static boolean booleanSetting152;
  public static boolean booleanSetting153;
  public static int intSetting154;
  public static boolean booleanSetting155;
  public static boolean booleanSetting156;
  public static boolean booleanSetting157;
  public static boolean booleanSetting158;
  public static boolean booleanSetting159;
  /**
   * Declared before booleanSetting160, but loadConfig assigns 160 first; each is filled from its
   * own index, so swapping the declarations changes nothing.
   */
  public static boolean booleanSetting161;
  public static boolean booleanSetting160;
  public static double doubleSetting162;
  public static int intSetting163;
  public static boolean booleanSetting164;
  public static boolean booleanSetting165;
  public static int intSetting166;
  public static int intSetting167;
  private static boolean unusedBoolean9;
  public static boolean booleanSetting169;
  public static int intSetting170;
  public static boolean booleanSetting171;
  public static boolean booleanSetting172;
  /**
   * The strings from key(173), key(175), key(176), key(177) and key(182) are stored without colour
   * translation, so '&' codes in them stay literal.
   */
  public static String stringSetting173;
  /**
   * Holds the decimal text of an integer entry rather than a string entry: a configured 20 becomes
   * "20" and -5 becomes "-5".
   */
  public static String stringSetting174;
  public static String stringSetting175;
  public static String stringSetting176;
  public static String stringSetting177;
  public static int intSetting178;
  public static int intSetting180;
  public static boolean booleanSetting181;
  public static String stringSetting182;

  /**
   * Only stores the reference and reads nothing, so every setting stays at its Java default until
   * loadConfig is called. A null hawk is accepted here and fails with a NullPointerException only
   * at the first line of loadConfig.
   */
  public ConfigLoader(Hawk hawk)
  {
    this.hawk = hawk;
  }

  /**
   * Call once the plugin configuration is available and again after any reload, since the fields
   * are refreshed only here. Each call rewrites every field it assigns in a single pass, in
   * ascending index order. No value is range-checked, so a negative int or an empty string goes
   * straight into its field. What a missing or mistyped path yields is decided by the getters; for
   * a Bukkit configuration that is the registered default, else false, 0, 0.0 or null.
   */
  public final void loadConfig() {
    // getConfig() is called anew for every entry rather than cached. If any line throws, the
    // method stops there: fields assigned above keep their new values and fields below keep
    // whatever the previous load left.
    booleanSetting0 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(0));
    booleanSetting1 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(1));
    booleanSetting2 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(2));
    // Int and boolean entries interleave in index order. The getter type on each line must match
    // how the entry is written in the file, or the field receives the getter's fallback instead of
    // the configured value.
    intSetting3 = hawk.getConfig().getInt(hawk.ConfigKeys.key(3));
    booleanSetting4 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(4));
    // some keys are read without keeping the value
    hawk.getConfig().getInt(hawk.ConfigKeys.key(5));
    // Indices 6 and 7 are never read, so loading jumps from key(5) to key(8). The same gaps appear
    // at 11–13, 16, 18–19, 23–24, 27 and 61–62.
    booleanSetting8 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(8));
    intSetting9 = hawk.getConfig().getInt(hawk.ConfigKeys.key(9));
    booleanSetting10 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(10));
    booleanSetting14 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(14));
    intSetting15 = hawk.getConfig().getInt(hawk.ConfigKeys.key(15));
    booleanSetting17 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(17));
    booleanSetting20 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(20));
    booleanSetting21 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(21));
    // Like key(5), key(22) is fetched with getInt and the result dropped. The key lookup still
    // runs, so a failure inside it would stop loading at this line.
    hawk.getConfig().getInt(hawk.ConfigKeys.key(22));
    booleanSetting25 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(25));
    booleanSetting26 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(26));
    booleanSetting28 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(28));
    booleanSetting29 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(29));
    // getDouble keeps fractional values, so 0.5 stays 0.5 here; a getInt entry could not carry it.
    doubleSetting30 = hawk.getConfig().getDouble(hawk.ConfigKeys.key(30));
    booleanSetting31 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(31));
    booleanSetting32 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(32));
    doubleSetting33 = hawk.getConfig().getDouble(hawk.ConfigKeys.key(33));
    booleanSetting34 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(34));
    booleanSetting35 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(35));
    booleanSetting36 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(36));
    booleanSetting37 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(37));
    intSetting38 = hawk.getConfig().getInt(hawk.ConfigKeys.key(38));
    booleanSetting39 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(39));
    booleanSetting40 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(40));
    booleanSetting41 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(41));
    booleanSetting42 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(42));
    doubleSetting43 = hawk.getConfig().getDouble(hawk.ConfigKeys.key(43));
    booleanSetting44 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(44));
    booleanSetting45 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(45));
    booleanSetting46 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(46));
    booleanSetting47 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(47));
    // key(48) is fetched as a boolean and discarded, which is why no field sits between
    // booleanSetting47 and intSetting49.
    hawk.getConfig().getBoolean(hawk.ConfigKeys.key(48));
    intSetting49 = hawk.getConfig().getInt(hawk.ConfigKeys.key(49));
    booleanSetting50 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(50));
    booleanSetting51 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(51));
    intSetting52 = hawk.getConfig().getInt(hawk.ConfigKeys.key(52));
    // Assigned before intSetting54, following the index, even though the two fields are declared
    // in the opposite order.
    booleanSetting53 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(53));
    intSetting54 = hawk.getConfig().getInt(hawk.ConfigKeys.key(54));
    booleanSetting55 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(55));
    doubleSetting56 = hawk.getConfig().getDouble(hawk.ConfigKeys.key(56));
    doubleSetting57 = hawk.getConfig().getDouble(hawk.ConfigKeys.key(57));
    booleanSetting58 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(58));
    booleanSetting59 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(59));
    booleanSetting60 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(60));
    booleanSetting63 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(63));
    intSetting64 = hawk.getConfig().getInt(hawk.ConfigKeys.key(64));
    booleanSetting65 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(65));
    booleanSetting66 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(66));
    booleanSetting67 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(67));
    doubleSetting68 = hawk.getConfig().getDouble(hawk.ConfigKeys.key(68));
    booleanSetting69 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(69));
    booleanSetting70 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(70));
    intSetting71 = hawk.getConfig().getInt(hawk.ConfigKeys.key(71));
    booleanSetting72 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(72));
    booleanSetting73 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(73));
    booleanSetting74 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(74));
    intSetting75 = hawk.getConfig().getInt(hawk.ConfigKeys.key(75));
    booleanSetting76 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(76));
    booleanSetting77 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(77));
    booleanSetting78 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(78));
    intSetting79 = hawk.getConfig().getInt(hawk.ConfigKeys.key(79));
    booleanSetting80 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(80));
    booleanSetting81 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(81));
    booleanSetting82 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(82));
    booleanSetting83 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(83));
    booleanSetting84 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(84));
    booleanSetting85 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(85));
    booleanSetting86 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(86));
    intSetting87 = hawk.getConfig().getInt(hawk.ConfigKeys.key(87));
    // Indices 88, 89 and 90 are fetched as booleans and dropped in a row, so booleanSetting91
    // follows intSetting87 directly.
    hawk.getConfig().getBoolean(hawk.ConfigKeys.key(88));
    hawk.getConfig().getBoolean(hawk.ConfigKeys.key(89));
    hawk.getConfig().getBoolean(hawk.ConfigKeys.key(90));
    booleanSetting91 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(91));
    booleanSetting92 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(92));
    booleanSetting93 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(93));
    booleanSetting94 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(94));
    booleanSetting95 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(95));
    intSetting96 = hawk.getConfig().getInt(hawk.ConfigKeys.key(96));
    booleanSetting97 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(97));
    intSetting98 = hawk.getConfig().getInt(hawk.ConfigKeys.key(98));
    booleanSetting99 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(99));
    intSetting100 = hawk.getConfig().getInt(hawk.ConfigKeys.key(100));
    booleanSetting101 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(101));
    booleanSetting102 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(102));
    booleanSetting103 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(103));
    booleanSetting104 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(104));
    doubleSetting105 = hawk.getConfig().getDouble(hawk.ConfigKeys.key(105));
    doubleSetting106 = hawk.getConfig().getDouble(hawk.ConfigKeys.key(106));
    intSetting107 = hawk.getConfig().getInt(hawk.ConfigKeys.key(107));
    booleanSetting108 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(108));
    // key(109) is read as an int and discarded between booleanSetting108 and booleanSetting110.
    hawk.getConfig().getInt(hawk.ConfigKeys.key(109));
    booleanSetting110 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(110));
    intSetting111 = hawk.getConfig().getInt(hawk.ConfigKeys.key(111));
    booleanSetting112 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(112));
    intSetting113 = hawk.getConfig().getInt(hawk.ConfigKeys.key(113));
    booleanSetting114 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(114));
    intSetting115 = hawk.getConfig().getInt(hawk.ConfigKeys.key(115));
    booleanSetting116 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(116));
    booleanSetting117 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(117));
    booleanSetting118 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(118));
    doubleSetting119 = hawk.getConfig().getDouble(hawk.ConfigKeys.key(119));
    intSetting120 = hawk.getConfig().getInt(hawk.ConfigKeys.key(120));
    doubleSetting121 = hawk.getConfig().getDouble(hawk.ConfigKeys.key(121));
    intSetting122 = hawk.getConfig().getInt(hawk.ConfigKeys.key(122));
    booleanSetting123 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(123));
    // key(124) is the only discarded read that uses getDouble; its value is not stored anywhere.
    hawk.getConfig().getDouble(hawk.ConfigKeys.key(124));
    booleanSetting125 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(125));
    intSetting126 = hawk.getConfig().getInt(hawk.ConfigKeys.key(126));
    booleanSetting127 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(127));
    intSetting128 = hawk.getConfig().getInt(hawk.ConfigKeys.key(128));
    booleanSetting129 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(129));
    intSetting130 = hawk.getConfig().getInt(hawk.ConfigKeys.key(130));
    booleanSetting131 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(131));
    intSetting132 = hawk.getConfig().getInt(hawk.ConfigKeys.key(132));
    booleanSetting133 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(133));
    intSetting134 = hawk.getConfig().getInt(hawk.ConfigKeys.key(134));
    booleanSetting135 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(135));
    intSetting136 = hawk.getConfig().getInt(hawk.ConfigKeys.key(136));
    booleanSetting137 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(137));
    booleanSetting138 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(138));
    booleanSetting139 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(139));
    booleanSetting140 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(140));
    booleanSetting141 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(141));
    intSetting142 = hawk.getConfig().getInt(hawk.ConfigKeys.key(142));
    // translateAlternateColorCodes replaces '&' followed by a valid code character with the
    // section sign, so "&aReady" becomes "§aReady", while "&zX" stays as written. The text passed
    // in must be non-null, so key(143) needs a string value.
    stringSetting143 = ChatColor.translateAlternateColorCodes('&', hawk.getConfig().getString(hawk.ConfigKeys.key(143)));
    intSetting144 = hawk.getConfig().getInt(hawk.ConfigKeys.key(144));
    // Same translation as stringSetting143, applied to the text of key(145).
    stringSetting145 = ChatColor.translateAlternateColorCodes('&', hawk.getConfig().getString(hawk.ConfigKeys.key(145)));
    intSetting146 = hawk.getConfig().getInt(hawk.ConfigKeys.key(146));
    intSetting147 = hawk.getConfig().getInt(hawk.ConfigKeys.key(147));
    // key(148) is the third and last entry that goes through colour translation; the string
    // entries further down are stored as read.
    stringSetting148 = ChatColor.translateAlternateColorCodes('&', hawk.getConfig().getString(hawk.ConfigKeys.key(148)));
    intSetting149 = hawk.getConfig().getInt(hawk.ConfigKeys.key(149));
    intSetting150 = hawk.getConfig().getInt(hawk.ConfigKeys.key(150));
    booleanSetting151 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(151));
    booleanSetting152 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(152));
    booleanSetting153 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(153));
    intSetting154 = hawk.getConfig().getInt(hawk.ConfigKeys.key(154));
    booleanSetting155 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(155));
    booleanSetting156 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(156));
    booleanSetting157 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(157));
    booleanSetting158 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(158));
    booleanSetting159 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(159));
    // Assigned in index order, 160 before 161, regardless of the declaration order of the two
    // fields.
    booleanSetting160 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(160));
    booleanSetting161 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(161));
    doubleSetting162 = hawk.getConfig().getDouble(hawk.ConfigKeys.key(162));
    intSetting163 = hawk.getConfig().getInt(hawk.ConfigKeys.key(163));
    booleanSetting164 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(164));
    booleanSetting165 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(165));
    intSetting166 = hawk.getConfig().getInt(hawk.ConfigKeys.key(166));
    intSetting167 = hawk.getConfig().getInt(hawk.ConfigKeys.key(167));
    // key(168) is read as a boolean and dropped; it is the last discarded read, and every later
    // index fills a field.
    hawk.getConfig().getBoolean(hawk.ConfigKeys.key(168));
    booleanSetting169 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(169));
    intSetting170 = hawk.getConfig().getInt(hawk.ConfigKeys.key(170));
    booleanSetting171 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(171));
    booleanSetting172 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(172));
    // Stored as getString returns it, with no colour translation. For a Bukkit configuration, a
    // missing entry with no default leaves null here, so readers of stringSetting173, 175, 176,
    // 177 and 182 should expect that.
    stringSetting173 = hawk.getConfig().getString(hawk.ConfigKeys.key(173));
    // Reads an int and appends an empty string to get its decimal text. A missing entry that
    // getInt resolves to 0 becomes "0" rather than null, unlike the neighbouring string fields.
    stringSetting174 = hawk.getConfig().getInt(hawk.ConfigKeys.key(174)) + "";
    stringSetting175 = hawk.getConfig().getString(hawk.ConfigKeys.key(175));
    stringSetting176 = hawk.getConfig().getString(hawk.ConfigKeys.key(176));
    stringSetting177 = hawk.getConfig().getString(hawk.ConfigKeys.key(177));
    intSetting178 = hawk.getConfig().getInt(hawk.ConfigKeys.key(178));
    // Filled here between intSetting178 and intSetting180, following its index rather than its
    // declaration near the top of the class.
    doubleSetting179 = hawk.getConfig().getDouble(hawk.ConfigKeys.key(179));
    intSetting180 = hawk.getConfig().getInt(hawk.ConfigKeys.key(180));
    booleanSetting181 = hawk.getConfig().getBoolean(hawk.ConfigKeys.key(181));
    // Last entry read; no index above 182 is loaded, so a new setting needs both a field and a
    // line here.
    stringSetting182 = hawk.getConfig().getString(hawk.ConfigKeys.key(182));
  }
}
