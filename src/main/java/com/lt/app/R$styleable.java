/*
 * Holds 196 int arrays in static final fields, each built once when the class is initialized and
 * then read by other code through the fields; the class has no methods and no instance state. Each
 * field is declared without an initializer and gets its array from the static block, so every
 * array exists before any read of a field completes. Within the arrays, values run in ascending
 * order, and where small values (around 16.8 million) and large ones (around 2.13 billion) appear
 * together, the small ones come first. All readers share the same array objects rather than
 * copies.
 */
package com.lt.app;

/**
 * Being final, the class cannot be extended, and with its private constructor no instance can be
 * made; every member is static, so the arrays are reached only through the class itself.
 */
public final class R$styleable
{
    /**
     * All 196 fields have the same shape: static, final, no initializer. Java's
     * definite-assignment rules make the static block assign each one exactly once, so a missing
     * or doubled assignment is a compile error, and a new field needs a matching assignment below.
     * final fixes which array a field refers to, not the array's elements; a write through any
     * field would be seen by every reader, because the same object is handed out each time.
     */
    public static final int[] styleableAttrs001;
    public static final int[] styleableAttrs002;
    public static final int[] styleableAttrs003;
    /**
     * Receives a zero-length array, as do styleableAttrs017, styleableAttrs072, styleableAttrs073
     * and styleableAttrs074.
     */
    public static final int[] styleableAttrs004;
    public static final int[] styleableAttrs005;
    public static final int[] styleableAttrs006;
    public static final int[] styleableAttrs007;
    public static final int[] styleableAttrs008;
    public static final int[] styleableAttrs009;
    public static final int[] styleableAttrs010;
    /**
     * Holds the same six values, in the same order, as styleableAttrs142, but the static block
     * builds two separate arrays for them.
     */
    public static final int[] styleableAttrs011;
    public static final int[] styleableAttrs012;
    public static final int[] styleableAttrs013;
    public static final int[] styleableAttrs014;
    public static final int[] styleableAttrs015;
    public static final int[] styleableAttrs016;
    public static final int[] styleableAttrs017;
    public static final int[] styleableAttrs018;
    public static final int[] styleableAttrs019;
    public static final int[] styleableAttrs020;
    public static final int[] styleableAttrs021;
    public static final int[] styleableAttrs022;
    public static final int[] styleableAttrs023;
    public static final int[] styleableAttrs024;
    public static final int[] styleableAttrs025;
    public static final int[] styleableAttrs026;
    public static final int[] styleableAttrs027;
    public static final int[] styleableAttrs028;
    public static final int[] styleableAttrs029;
    public static final int[] styleableAttrs030;
    public static final int[] styleableAttrs031;
    public static final int[] styleableAttrs032;
    public static final int[] styleableAttrs033;
    public static final int[] styleableAttrs034;
    public static final int[] styleableAttrs035;
    public static final int[] styleableAttrs036;
    public static final int[] styleableAttrs037;
    public static final int[] styleableAttrs038;
    public static final int[] styleableAttrs039;
    public static final int[] styleableAttrs040;
    public static final int[] styleableAttrs041;
    public static final int[] styleableAttrs042;
    public static final int[] styleableAttrs043;
    public static final int[] styleableAttrs044;
    public static final int[] styleableAttrs045;
    public static final int[] styleableAttrs046;
    public static final int[] styleableAttrs047;
    public static final int[] styleableAttrs048;
    public static final int[] styleableAttrs049;
    public static final int[] styleableAttrs050;
    public static final int[] styleableAttrs051;
    public static final int[] styleableAttrs052;
    public static final int[] styleableAttrs053;
    public static final int[] styleableAttrs054;
    public static final int[] styleableAttrs055;
    public static final int[] styleableAttrs056;
    public static final int[] styleableAttrs057;
    public static final int[] styleableAttrs058;
    public static final int[] styleableAttrs059;
    public static final int[] styleableAttrs060;
    public static final int[] styleableAttrs061;
    public static final int[] styleableAttrs062;
    public static final int[] styleableAttrs063;
    public static final int[] styleableAttrs064;
    public static final int[] styleableAttrs065;
    public static final int[] styleableAttrs066;
    public static final int[] styleableAttrs067;
    public static final int[] styleableAttrs068;
    public static final int[] styleableAttrs069;
    public static final int[] styleableAttrs070;
    public static final int[] styleableAttrs071;
    public static final int[] styleableAttrs072;
    public static final int[] styleableAttrs073;
    public static final int[] styleableAttrs074;
    public static final int[] styleableAttrs075;
    public static final int[] styleableAttrs076;
    public static final int[] styleableAttrs077;
    public static final int[] styleableAttrs078;
    public static final int[] styleableAttrs079;
    public static final int[] styleableAttrs080;
    public static final int[] styleableAttrs081;
    public static final int[] styleableAttrs082;
    public static final int[] styleableAttrs083;
    public static final int[] styleableAttrs084;
    public static final int[] styleableAttrs085;
    public static final int[] styleableAttrs086;
    public static final int[] styleableAttrs087;
    public static final int[] styleableAttrs088;
    public static final int[] styleableAttrs089;
    public static final int[] styleableAttrs090;
    public static final int[] styleableAttrs091;
    public static final int[] styleableAttrs092;
    public static final int[] styleableAttrs093;
    public static final int[] styleableAttrs094;
    public static final int[] styleableAttrs095;
    public static final int[] styleableAttrs096;
    public static final int[] styleableAttrs097;
    public static final int[] styleableAttrs098;
    public static final int[] styleableAttrs099;
    public static final int[] styleableAttrs100;
    public static final int[] styleableAttrs101;
    public static final int[] styleableAttrs102;
    public static final int[] styleableAttrs103;
    public static final int[] styleableAttrs104;
    public static final int[] styleableAttrs105;
    public static final int[] styleableAttrs106;
    public static final int[] styleableAttrs107;
    public static final int[] styleableAttrs108;
    public static final int[] styleableAttrs109;
    public static final int[] styleableAttrs110;
    public static final int[] styleableAttrs111;
    public static final int[] styleableAttrs112;
    public static final int[] styleableAttrs113;
    public static final int[] styleableAttrs114;
    public static final int[] styleableAttrs115;
    public static final int[] styleableAttrs116;
    public static final int[] styleableAttrs117;
    public static final int[] styleableAttrs118;
    public static final int[] styleableAttrs119;
    public static final int[] styleableAttrs120;
    public static final int[] styleableAttrs121;
    public static final int[] styleableAttrs122;
    public static final int[] styleableAttrs123;
    public static final int[] styleableAttrs124;
    public static final int[] styleableAttrs125;
    public static final int[] styleableAttrs126;
    public static final int[] styleableAttrs127;
    public static final int[] styleableAttrs128;
    public static final int[] styleableAttrs129;
    public static final int[] styleableAttrs130;
    public static final int[] styleableAttrs131;
    public static final int[] styleableAttrs132;
    public static final int[] styleableAttrs133;
    public static final int[] styleableAttrs134;
    public static final int[] styleableAttrs135;
    public static final int[] styleableAttrs136;
    public static final int[] styleableAttrs137;
    public static final int[] styleableAttrs138;
    public static final int[] styleableAttrs139;
    public static final int[] styleableAttrs140;
    public static final int[] styleableAttrs141;
    public static final int[] styleableAttrs142;
    public static final int[] styleableAttrs143;
    public static final int[] styleableAttrs144;
    public static final int[] styleableAttrs145;
    public static final int[] styleableAttrs146;
    public static final int[] styleableAttrs147;
    public static final int[] styleableAttrs148;
    public static final int[] styleableAttrs149;
    public static final int[] styleableAttrs150;
    public static final int[] styleableAttrs151;
    public static final int[] styleableAttrs152;
    public static final int[] styleableAttrs153;
    public static final int[] styleableAttrs154;
    public static final int[] styleableAttrs155;
    public static final int[] styleableAttrs156;
    public static final int[] styleableAttrs157;
    public static final int[] styleableAttrs158;
    public static final int[] styleableAttrs159;
    public static final int[] styleableAttrs160;
    public static final int[] styleableAttrs161;
    public static final int[] styleableAttrs162;
    public static final int[] styleableAttrs163;
    public static final int[] styleableAttrs164;
    public static final int[] styleableAttrs165;
    public static final int[] styleableAttrs166;
    public static final int[] styleableAttrs167;
    public static final int[] styleableAttrs168;
    public static final int[] styleableAttrs169;
    public static final int[] styleableAttrs170;
    public static final int[] styleableAttrs171;
    public static final int[] styleableAttrs172;
    public static final int[] styleableAttrs173;
    public static final int[] styleableAttrs174;
    public static final int[] styleableAttrs175;
    public static final int[] styleableAttrs176;
    public static final int[] styleableAttrs177;
    public static final int[] styleableAttrs178;
    public static final int[] styleableAttrs179;
    public static final int[] styleableAttrs180;
    public static final int[] styleableAttrs181;
    public static final int[] styleableAttrs182;
    public static final int[] styleableAttrs183;
    public static final int[] styleableAttrs184;
    public static final int[] styleableAttrs185;
    public static final int[] styleableAttrs186;
    public static final int[] styleableAttrs187;
    public static final int[] styleableAttrs188;
    public static final int[] styleableAttrs189;
    public static final int[] styleableAttrs190;
    public static final int[] styleableAttrs191;
    public static final int[] styleableAttrs192;
    public static final int[] styleableAttrs193;
    public static final int[] styleableAttrs194;
    public static final int[] styleableAttrs195;
    public static final int[] styleableAttrs196;

    /**
     * Runs once, the first time the class is initialized, for example on the first read of any
     * field, because array-valued fields are not compile-time constants and cannot be inlined into
     * callers. The JVM holds other threads that touch the class until this block finishes, so no
     * reader can see a field that is still null. Each assignment uses only a literal and depends
     * on no other field, so the top-to-bottom order carries no meaning beyond matching the field
     * numbering.
     */
    static
    {
        // Twenty-nine large values with indexes 0 to 28; index 0 holds 2130903126 and index 28
        // holds 2130904498. The run 2130903377 to 2130903382 also appears in styleableAttrs157,
        // but there it starts at index 5 rather than index 3, because styleableAttrs157 begins
        // with two small values. An index that is correct for one array can therefore not be
        // carried over to another.
        styleableAttrs001 = (new int[] {
            2130903126, 2130903133, 2130903134, 2130903377, 2130903378, 2130903379, 2130903380, 2130903381, 2130903382, 2130903425, 2130903444, 2130903445, 2130903477, 2130903596, 2130903604, 2130903610, 
            2130903611, 2130903615, 2130903632, 2130903654, 2130903938, 2130904129, 2130904186, 2130904193, 2130904194, 2130904345, 2130904349, 2130904484, 2130904498
        });
        // Has one element, so index 0 is its only valid position. The value 16842931 also opens
        // styleableAttrs051, styleableAttrs080 and styleableAttrs118, each of which is its own
        // array object.
        styleableAttrs002 = (new int[] {
            16842931
        });
        // Has the single value 16843071, which is also index 0 of styleableAttrs032 and index 11
        // of styleableAttrs044, styleableAttrs048 and styleableAttrs049.
        styleableAttrs003 = (new int[] {
            16843071
        });
        // Has length 0, so a for-each loop over it runs no iterations and reading any index throws
        // ArrayIndexOutOfBoundsException. Each of the five empty arrays is a separate object, so
        // comparing two of them with == gives false, while Arrays.equals gives true.
        styleableAttrs004 = new int[0];
        // Five of these six values also appear in styleableAttrs001: 2130903126, 2130903133,
        // 2130903596, 2130904349 and 2130904498 sit at indexes 0, 1, 3, 4 and 5 here, but at 0, 1,
        // 13, 26 and 28 there.
        styleableAttrs005 = (new int[] {
            2130903126, 2130903133, 2130903293, 2130903596, 2130904349, 2130904498
        });
        // Has twelve values in three groups: 2130903080, 2130903081 and 2130903083; then
        // 2130903215 to 2130903217; then 2130904146 to 2130904151. The skipped 2130903082 is the
        // lone element of styleableAttrs007, which follows.
        styleableAttrs006 = (new int[] {
            2130903080, 2130903081, 2130903083, 2130903215, 2130903216, 2130903217, 2130904146, 2130904147, 2130904148, 2130904149, 
            2130904150, 2130904151
        });
        styleableAttrs007 = (new int[] {
            2130903082
        });
        styleableAttrs008 = (new int[] {
            2130903504, 2130903638
        });
        // Has fourteen large values that are spread out until the end: indexes 10 to 12 hold the
        // consecutive 2130904543 to 2130904545, and index 13 holds 2130904557.
        styleableAttrs009 = (new int[] {
            2130903124, 2130903170, 2130903172, 2130903515, 2130903936, 2130904145, 2130904216, 2130904250, 2130904259, 2130904392, 
            2130904543, 2130904544, 2130904545, 2130904557
        });
        // Has one small value, 16842994, at index 0, followed by seven large values at indexes 1
        // to 7. The same small value sits at index 1 in styleableAttrs148 and in
        // styleableAttrs165.
        styleableAttrs010 = (new int[] {
            16842994, 2130903207, 2130903210, 2130903925, 2130903926, 2130904125, 2130904258, 2130904268
        });
        // styleableAttrs142 holds exactly these six values in the same order. The two are still
        // distinct arrays: Arrays.equals reports them equal and == does not, and writing into one
        // leaves the other unchanged.
        styleableAttrs011 = (new int[] {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        });
        // Has two values. The second, 16843161, is also the first element of styleableAttrs013 and
        // the only element of styleableAttrs143.
        styleableAttrs012 = (new int[] {
            16842960, 16843161
        });
        styleableAttrs013 = (new int[] {
            16843161, 16843849, 16843850, 16843851
        });
        // Has three small values followed by six large ones. Index 3 holds 2130903477, which
        // recurs in many arrays at different positions: index 12 of styleableAttrs001, index 0 of
        // styleableAttrs054 and index 1 of styleableAttrs055, for example.
        styleableAttrs014 = (new int[] {
            16842964, 16843919, 16844096, 2130903477, 2130903505, 2130903914, 2130903915, 2130903916, 2130904306
        });
        styleableAttrs015 = (new int[] {
            2130904297, 2130904298, 2130904302, 2130904303
        });
        styleableAttrs016 = (new int[] {
            2130903910, 2130903911, 2130903912
        });
        // Another zero-length array; reading any index of it throws.
        styleableAttrs017 = new int[0];
        styleableAttrs018 = (new int[] {
            16843033, 2130904286, 2130904481, 2130904482
        });
        styleableAttrs019 = (new int[] {
            16843074, 2130904475, 2130904476, 2130904477
        });
        styleableAttrs020 = (new int[] {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
        });
        // Has twenty-two values, beginning with 16842804, which also opens styleableAttrs020,
        // styleableAttrs035, styleableAttrs101, styleableAttrs130, styleableAttrs131,
        // styleableAttrs156 and styleableAttrs158. Its entries 2130903574, 2130903583, 2130904393
        // and 2130904448 also appear in styleableAttrs152.
        styleableAttrs021 = (new int[] {
            16842804, 2130903118, 2130903119, 2130903120, 2130903121, 2130903122, 2130903457, 2130903458, 2130903459, 2130903460, 
            2130903462, 2130903463, 2130903464, 2130903465, 2130903481, 2130903538, 2130903574, 2130903583, 2130903839, 2130903918, 
            2130904393, 2130904448
        });
        // Holds 127 values: two small ones at indexes 0 and 1, then 125 large ones, so the valid
        // indexes are 0 to 126. The large values come in consecutive runs broken by gaps. For
        // example, 2130903046 to 2130903058 is followed directly by 2130903060, so an entry's
        // index cannot be found by subtracting from its value.
        styleableAttrs022 = (new int[] {
            16842839, 16842926, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 
            2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 
            2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073, 2130903074, 
            2130903075, 2130903076, 2130903077, 2130903078, 2130903087, 2130903095, 2130903096, 2130903097, 2130903098, 2130903116, 
            2130903180, 2130903199, 2130903200, 2130903201, 2130903202, 2130903203, 2130903211, 2130903212, 2130903241, 2130903252, 
            2130903306, 2130903307, 2130903308, 2130903310, 2130903311, 2130903312, 2130903313, 2130903338, 2130903340, 2130903361, 
            2130903392, 2130903441, 2130903442, 2130903443, 2130903447, 2130903452, 2130903470, 2130903471, 2130903474, 2130903475, 
            2130903476, 2130903610, 2130903626, 2130903921, 2130903922, 2130903923, 2130903924, 2130903927, 2130903928, 2130903929, 
            2130903930, 2130903931, 2130903932, 2130903933, 2130903934, 2130903935, 2130904163, 2130904164, 2130904165, 2130904185, 
            2130904187, 2130904201, 2130904203, 2130904204, 2130904205, 2130904230, 2130904231, 2130904232, 2130904233, 2130904278, 
            2130904279, 2130904357, 2130904416, 2130904418, 2130904419, 2130904420, 2130904422, 2130904423, 2130904424, 2130904425, 
            2130904436, 2130904437, 2130904514, 2130904515, 2130904517, 2130904518, 2130904558, 2130904572, 2130904573, 2130904574, 
            2130904575, 2130904576, 2130904577, 2130904578, 2130904579, 2130904580, 2130904581
        });
        // Has twenty-seven large values. The long middle run 2130903137 to 2130903153 leaves out
        // 2130903142, so from 2130903143 onward the index is one less than the run's start would
        // suggest. The array ends with 2130904555 and 2130904556.
        styleableAttrs023 = (new int[] {
            2130903114, 2130903127, 2130903137, 2130903138, 2130903139, 2130903140, 2130903141, 2130903143, 2130903144, 2130903145, 
            2130903146, 2130903147, 2130903148, 2130903149, 2130903150, 2130903151, 2130903152, 2130903153, 2130903612, 2130903613, 
            2130903838, 2130903996, 2130904000, 2130904135, 2130904137, 2130904555, 2130904556
        });
        styleableAttrs024 = (new int[] {
            16843065, 2130903601, 2130903633, 2130904038, 2130904251, 2130904253, 2130904526, 2130904529, 2130904534
        });
        styleableAttrs025 = (new int[] {
            2130903088, 2130903089, 2130903090, 2130903091, 2130903092, 2130903093
        });
        styleableAttrs026 = (new int[] {
            2130903173, 2130903174, 2130903175
        });
        styleableAttrs027 = (new int[] {
            2130903094, 2130903135, 2130903477, 2130903524, 2130903525, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530, 
            2130903605, 2130904034, 2130904128, 2130904155, 2130904157, 2130904158, 2130904215
        });
        styleableAttrs028 = (new int[] {
            16843072, 2130903367, 2130903648, 2130904237, 2130904245
        });
        // Has twenty-four values, with three small ones first. It shares 2130904155, 2130904157
        // and 2130904158 with styleableAttrs027 and styleableAttrs069, and it ends with
        // 2130904237, 2130904245 and 2130904249.
        styleableAttrs029 = (new int[] {
            16843039, 16843040, 16843840, 2130903135, 2130903160, 2130903161, 2130903162, 2130903163, 2130903164, 2130903166, 
            2130903167, 2130903168, 2130903169, 2130903590, 2130903943, 2130903944, 2130903945, 2130904155, 2130904157, 2130904158, 
            2130904162, 2130904237, 2130904245, 2130904249
        });
        styleableAttrs030 = (new int[] {
            2130903099
        });
        styleableAttrs031 = (new int[] {
            2130904200, 2130904248
        });
        styleableAttrs032 = (new int[] {
            16843071, 16843072, 2130903218, 2130903219, 2130903220, 2130903222, 2130903223, 2130903224, 2130903383, 2130903384, 
            2130903386, 2130903387, 2130903389
        });
        // Holds ten consecutive values, so index i holds 2130903226 + i; index 9 holds 2130903235.
        styleableAttrs033 = (new int[] {
            2130903226, 2130903227, 2130903228, 2130903229, 2130903230, 2130903231, 2130903232, 2130903233, 2130903234, 2130903235
        });
        styleableAttrs034 = (new int[] {
            16843016, 2130903238, 2130903239, 2130903240
        });
        // Has forty-two values: seven small ones at indexes 0 to 6, then 35 large ones ending with
        // 2130904453 at index 41. The pair 2130904237 and 2130904245 sits here at indexes 37 and
        // 38; the same pair closes styleableAttrs028 and makes up all of styleableAttrs098.
        styleableAttrs035 = (new int[] {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903244, 2130903245, 2130903249, 
            2130903250, 2130903253, 2130903254, 2130903255, 2130903257, 2130903258, 2130903259, 2130903260, 2130903261, 2130903262, 
            2130903263, 2130903268, 2130903269, 2130903270, 2130903272, 2130903286, 2130903287, 2130903288, 2130903289, 2130903290, 
            2130903291, 2130903292, 2130903493, 2130903602, 2130903616, 2130903620, 2130904218, 2130904237, 2130904245, 2130904255, 
            2130904438, 2130904453
        });
        styleableAttrs036 = (new int[] {
            2130903243, 2130903264, 2130903265, 2130903266, 2130904234, 2130904269, 2130904270
        });
        styleableAttrs037 = (new int[] {
            2130903634, 2130903636, 2130903637
        });
        styleableAttrs038 = (new int[] {
            2130903282, 2130903285
        });
        // Has three values. The middle one, 2130903974, is the only element of styleableAttrs124.
        styleableAttrs039 = (new int[] {
            2130903283, 2130903974, 2130904235
        });
        styleableAttrs040 = (new int[] {
            2130903297, 2130903298, 2130903299, 2130903390, 2130903507, 2130903508, 2130903509, 2130903510, 2130903511, 2130903512, 
            2130903513, 2130903514, 2130903523, 2130903585, 2130903999, 2130904224, 2130904226, 2130904307, 2130904484, 2130904486, 
            2130904487, 2130904494, 2130904497, 2130904513
        });
        styleableAttrs041 = (new int[] {
            2130903848, 2130903849
        });
        // Opens with 16843173, which also opens styleableAttrs066 and styleableAttrs083 and sits
        // at index 2 of styleableAttrs115.
        styleableAttrs042 = (new int[] {
            16843173, 16843551, 16844359, 2130903100, 2130903834
        });
        styleableAttrs043 = (new int[] {
            16843015, 2130903204, 2130903213, 2130903214
        });
        // Has twenty-seven small values at indexes 0 to 26, and the large values start at index 27
        // with 2130903103. styleableAttrs048 and styleableAttrs049 open with much the same values
        // but are not copies. styleableAttrs049 adds 16843189 and 16843190 at indexes 13 and 14,
        // which moves 2130903103 to index 29 there, while it stays at index 27 here and in
        // styleableAttrs048.
        styleableAttrs044 = (new int[] {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039,
            16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903103, 2130903106, 2130903155,
            2130903156, 2130903157, 2130903237, 2130903372, 2130903373, 2130903456, 2130903554, 2130903555, 2130903556, 2130903557,
            2130903558, 2130903559, 2130903560, 2130903561, 2130903562, 2130903563, 2130903564, 2130903565, 2130903566, 2130903568,
            2130903569, 2130903570, 2130903571, 2130903572, 2130903592, 2130903850, 2130903851, 2130903852, 2130903853, 2130903854,
            2130903855, 2130903856, 2130903857, 2130903858, 2130903859, 2130903860, 2130903861, 2130903862, 2130903863, 2130903864,
            2130903865, 2130903866, 2130903867, 2130903868, 2130903869, 2130903870, 2130903871, 2130903872, 2130903873, 2130903874,
            2130903875, 2130903876, 2130903877, 2130903878, 2130903879, 2130903880, 2130903881, 2130903882, 2130903883, 2130903884,
            2130903885, 2130903886, 2130903887, 2130903888, 2130903889, 2130903890, 2130903891, 2130903892, 2130903893, 2130903894,
            2130903895, 2130903897, 2130903898, 2130903899, 2130903900, 2130903901, 2130903902, 2130903903, 2130903904, 2130903905,
            2130903908, 2130903913, 2130904088, 2130904089, 2130904171, 2130904178, 2130904183, 2130904195, 2130904196, 2130904197,
            2130904537, 2130904539, 2130904541, 2130904563
        });
        // Unlike styleableAttrs044, this array carries 16842965 to 16842969 right after 16842948
        // and lacks 16842960, so even the values they share sit at other positions; 16843071, for
        // example, is at index 16 here and at index 11 there.
        styleableAttrs045 = (new int[] {
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998,
            16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700,
            16843701, 16843702, 16843840, 16844091, 16844092, 2130903155, 2130903156, 2130903157, 2130903237, 2130903275,
            2130903276, 2130903277, 2130903278, 2130903279, 2130903369, 2130903372, 2130903373, 2130903554, 2130903555, 2130903556,
            2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903562, 2130903563, 2130903564, 2130903565, 2130903566,
            2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903592, 2130903842, 2130903850, 2130903851, 2130903852,
            2130903853, 2130903854, 2130903855, 2130903856, 2130903857, 2130903858, 2130903859, 2130903860, 2130903861, 2130903862,
            2130903863, 2130903864, 2130903865, 2130903866, 2130903867, 2130903868, 2130903869, 2130903870, 2130903871, 2130903872,
            2130903873, 2130903874, 2130903875, 2130903876, 2130903877, 2130903878, 2130903879, 2130903880, 2130903881, 2130903882,
            2130903883, 2130903884, 2130903885, 2130903886, 2130903887, 2130903888, 2130903889, 2130903890, 2130903891, 2130903892,
            2130903893, 2130903894, 2130903895, 2130903897, 2130903898, 2130903899, 2130903900, 2130903901, 2130903902, 2130903903,
            2130903904, 2130903905, 2130903908, 2130903909, 2130903913
        });
        // Holds four consecutive values, 2130904206 to 2130904209, at indexes 0 to 3.
        styleableAttrs046 = (new int[] {
            2130904206, 2130904207, 2130904208, 2130904209
        });
        styleableAttrs047 = (new int[] {
            2130903375, 2130904182
        });
        // Matches styleableAttrs044 through index 33 but then omits 2130903373, so 2130903456 sits
        // at index 34 here and at index 35 there. Near the end it adds 2130904090, which
        // styleableAttrs044 lacks.
        styleableAttrs048 = (new int[] {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039,
            16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903103, 2130903106, 2130903155,
            2130903156, 2130903157, 2130903237, 2130903372, 2130903456, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558,
            2130903559, 2130903560, 2130903561, 2130903562, 2130903563, 2130903564, 2130903565, 2130903566, 2130903568, 2130903569,
            2130903570, 2130903571, 2130903572, 2130903592, 2130903850, 2130903851, 2130903852, 2130903856, 2130903860, 2130903861,
            2130903862, 2130903865, 2130903866, 2130903867, 2130903868, 2130903869, 2130903870, 2130903871, 2130903872, 2130903873,
            2130903874, 2130903875, 2130903876, 2130903879, 2130903884, 2130903885, 2130903888, 2130903889, 2130903890, 2130903891,
            2130903892, 2130903893, 2130903894, 2130903895, 2130903897, 2130903898, 2130903899, 2130903900, 2130903901, 2130903902,
            2130903903, 2130903904, 2130903905, 2130903908, 2130903913, 2130904088, 2130904089, 2130904090, 2130904171, 2130904178,
            2130904183, 2130904195, 2130904196, 2130904197, 2130904537, 2130904539, 2130904541, 2130904563
        });
        // Ends with 2130904183, 2130904197, 2130904539 and 2130904541. It lacks 2130904195,
        // 2130904196, 2130904537 and 2130904563, which styleableAttrs044 and styleableAttrs048
        // both carry near their ends.
        styleableAttrs049 = (new int[] {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039,
            16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555,
            16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903103,
            2130903106, 2130903155, 2130903156, 2130903157, 2130903237, 2130903368, 2130903372, 2130903373, 2130903440, 2130903456,
            2130903554, 2130903555, 2130903556, 2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903562, 2130903563,
            2130903564, 2130903565, 2130903566, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903592, 2130903850,
            2130903851, 2130903852, 2130903853, 2130903854, 2130903855, 2130903856, 2130903857, 2130903858, 2130903859, 2130903860,
            2130903861, 2130903862, 2130903863, 2130903864, 2130903865, 2130903866, 2130903867, 2130903869, 2130903870, 2130903871,
            2130903872, 2130903873, 2130903874, 2130903875, 2130903876, 2130903877, 2130903878, 2130903879, 2130903880, 2130903881,
            2130903882, 2130903883, 2130903884, 2130903885, 2130903886, 2130903887, 2130903888, 2130903889, 2130903890, 2130903892,
            2130903893, 2130903894, 2130903895, 2130903897, 2130903898, 2130903899, 2130903900, 2130903901, 2130903902, 2130903903,
            2130903904, 2130903905, 2130903908, 2130903913, 2130904088, 2130904089, 2130904171, 2130904178, 2130904183, 2130904197,
            2130904539, 2130904541
        });
        styleableAttrs050 = (new int[] {
            2130903676, 2130904305
        });
        styleableAttrs051 = (new int[] {
            16842931, 2130903845, 2130903846, 2130903847, 2130903896, 2130903906, 2130903907
        });
        // Has eleven values. The run 2130903419 to 2130903428 skips 2130903425, which sits at
        // index 9 of styleableAttrs001.
        styleableAttrs052 = (new int[] {
            2130903113, 2130903419, 2130903420, 2130903421, 2130903422, 2130903423, 2130903424, 2130903426, 2130903427, 2130903428, 
            2130904036
        });
        styleableAttrs053 = (new int[] {
            2130903111, 2130903112, 2130903154, 2130903305, 2130903461, 2130903589, 2130904277, 2130904459
        });
        styleableAttrs054 = (new int[] {
            2130903477
        });
        styleableAttrs055 = (new int[] {
            2130903296, 2130903477, 2130903516, 2130903517, 2130903602, 2130904255, 2130904260
        });
        styleableAttrs056 = (new int[] {
            2130903158, 2130903159
        });
        // Opens with 16842766, which is also index 0 of styleableAttrs089, styleableAttrs104,
        // styleableAttrs136 and styleableAttrs155, but index 1 of styleableAttrs105.
        styleableAttrs057 = (new int[] {
            16842766, 2130903135, 2130903136, 2130903179, 2130903477, 2130903493, 2130903531, 2130903532, 2130903602, 2130903614, 
            2130903998, 2130904192, 2130904218, 2130904237, 2130904245, 2130904255, 2130904551
        });
        styleableAttrs058 = (new int[] {
            2130903158
        });
        styleableAttrs059 = (new int[] {
            2130903665, 2130903919
        });
        // Holds seven consecutive values, 2130903575 to 2130903581, so index i holds 2130903575 +
        // i. styleableAttrs061, next, carries 2130903582 to 2130903584.
        styleableAttrs060 = (new int[] {
            2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581
        });
        styleableAttrs061 = (new int[] {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130903573, 2130903582, 2130903583, 2130903584, 2130904549
        });
        styleableAttrs062 = (new int[] {
            16843017, 16843264, 2130903587
        });
        styleableAttrs063 = (new int[] {
            16842755, 16842960, 16842961
        });
        // Equals styleableAttrs063 with its middle value 16842960 removed, so 16842961 is at index
        // 1 here but at index 2 there.
        styleableAttrs064 = (new int[] {
            16842755, 16842961
        });
        // Holds twelve values, all in the small range, at indexes 0 to 11.
        styleableAttrs065 = (new int[] {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049,
            16844050, 16844051
        });
        styleableAttrs066 = (new int[] {
            16843173, 16844052
        });
        styleableAttrs067 = (new int[] {
            2130903102, 2130903176, 2130903198, 2130903391, 2130903414, 2130903627, 2130903628, 2130903629, 2130903630, 2130904153, 
            2130904220, 2130904221, 2130904222, 2130904565
        });
        styleableAttrs068 = (new int[] {
            2130903412, 2130903413
        });
        styleableAttrs069 = (new int[] {
            2130903943, 2130903944, 2130903945, 2130904155, 2130904157, 2130904158, 2130904160, 2130904162
        });
        // Has nineteen values: twelve small ones, including 16843552 and 16843553, then seven
        // large ones. styleableAttrs071 and styleableAttrs076 start with a similar small block but
        // omit those two values, so their positions differ from this array's from index 1 on.
        styleableAttrs070 = (new int[] {
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 
            16843770, 16843840, 2130903418, 2130903588, 2130904088, 2130904090, 2130904537, 2130904539, 2130904541
        });
        styleableAttrs071 = (new int[] {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840,
            2130903418, 2130903588, 2130904088, 2130904090, 2130904539, 2130904541, 2130904567, 2130904568, 2130904569, 2130904570,
            2130904571
        });
        // Begins three zero-length arrays in a row, styleableAttrs072 to styleableAttrs074. They
        // have equal lengths, but each is a separate object.
        styleableAttrs072 = new int[0];
        styleableAttrs073 = new int[0];
        styleableAttrs074 = new int[0];
        styleableAttrs075 = (new int[] {
            2130903418, 2130903456, 2130903588, 2130903674, 2130904090, 2130904171, 2130904173, 2130904174, 2130904175, 2130904176, 
            2130904271, 2130904539
        });
        // Has the same length as styleableAttrs071 (21) and the same first 16 values. Indexes 16
        // to 20 hold 2130904566 to 2130904570 here but 2130904567 to 2130904571 there, so index 16
        // reads 2130904566 here and 2130904567 in styleableAttrs071.
        styleableAttrs076 = (new int[] {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 
            2130903418, 2130903588, 2130904088, 2130904090, 2130904539, 2130904541, 2130904566, 2130904567, 2130904568, 2130904569, 
            2130904570
        });
        styleableAttrs077 = (new int[] {
            2130903588, 2130904090, 2130904091, 2130904092, 2130904138, 2130904140, 2130904141, 2130904546, 2130904547, 2130904548, 
            2130904560, 2130904561, 2130904562
        });
        styleableAttrs078 = (new int[] {
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130903155, 
            2130903156, 2130903157, 2130903237, 2130903372, 2130903373, 2130903592, 2130903850, 2130903851, 2130903852, 2130903853, 
            2130903854, 2130903855, 2130903856, 2130903857, 2130903858, 2130903859, 2130903860, 2130903861, 2130903862, 2130903863, 
            2130903864, 2130903865, 2130903866, 2130903867, 2130903868, 2130903869, 2130903870, 2130903871, 2130903872, 2130903873, 
            2130903874, 2130903875, 2130903876, 2130903877, 2130903878, 2130903879, 2130903880, 2130903881, 2130903882, 2130903883, 
            2130903885, 2130903886, 2130903887, 2130903888, 2130903889, 2130903890, 2130903891, 2130903892, 2130903893, 2130903894, 
            2130903895, 2130903897, 2130903898, 2130903899, 2130903900, 2130903901, 2130903902, 2130903903, 2130903904, 2130903905, 
            2130903908, 2130903913, 2130903997, 2130904002, 2130904037, 2130904041
        });
        // Places 16842948 at index 1, behind 16842927, whereas styleableAttrs044,
        // styleableAttrs045 and styleableAttrs078 hold it at index 0.
        styleableAttrs079 = (new int[] {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130903445, 2130903450, 2130904032, 2130904254
        });
        styleableAttrs080 = (new int[] {
            16842931, 16842996, 16842997, 16843137
        });
        styleableAttrs081 = (new int[] {
            2130903631, 2130903635
        });
        styleableAttrs082 = (new int[] {
            16843436, 16843437
        });
        styleableAttrs083 = (new int[] {
            16843173, 2130903937
        });
        styleableAttrs084 = (new int[] {
            2130904027
        });
        styleableAttrs085 = (new int[] {
            2130903128, 2130903129, 2130903130, 2130903131, 2130903135
        });
        styleableAttrs086 = (new int[] {
            2130903946, 2130903947, 2130903948, 2130903949, 2130903950, 2130903951
        });
        styleableAttrs087 = (new int[] {
            16843296, 16843916, 2130903469, 2130904264, 2130904265, 2130904266, 2130904267
        });
        styleableAttrs088 = (new int[] {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903135, 2130903136, 2130903400, 2130903477, 
            2130903615, 2130903617, 2130903618, 2130903619, 2130903621, 2130903622, 2130904218, 2130904237, 2130904245, 2130904337, 
            2130904338, 2130904512
        });
        styleableAttrs089 = (new int[] {
            16842766, 2130903242, 2130904234, 2130904270
        });
        styleableAttrs090 = (new int[] {
            16843277, 2130903135, 2130903429, 2130903430, 2130903431, 2130903432, 2130904134, 2130904202, 2130904582, 2130904583, 
            2130904584
        });
        styleableAttrs091 = (new int[] {
            16843191, 16843192, 16843193, 16843194, 2130903646, 2130903658, 2130903659, 2130903666, 2130903667, 2130903672
        });
        styleableAttrs092 = (new int[] {
            16843237, 2130903221, 2130903244, 2130903246, 2130903247, 2130903248, 2130903249, 2130904218, 2130904237, 2130904245, 
            2130904299, 2130904337, 2130904338
        });
        styleableAttrs093 = (new int[] {
            16843015, 2130903204, 2130903206, 2130903208, 2130903209, 2130903213, 2130903236, 2130903251, 2130903494, 2130903501, 
            2130904553
        });
        styleableAttrs094 = (new int[] {
            2130904300, 2130904301
        });
        styleableAttrs095 = (new int[] {
            2130903446, 2130903448, 2130903449, 2130903451, 2130903840
        });
        // Holds thirteen consecutive values, so index i holds 2130904094 + i; index 5 holds
        // 2130904099 and index 12 holds 2130904106. styleableAttrs194 and styleableAttrs195
        // together continue the same sequence from 2130904107 to 2130904124.
        styleableAttrs096 = (new int[] {
            2130904094, 2130904095, 2130904096, 2130904097, 2130904098, 2130904099, 2130904100, 2130904101, 2130904102, 2130904103,
            2130904104, 2130904105, 2130904106
        });
        styleableAttrs097 = (new int[] {
            2130903213, 2130904553
        });
        styleableAttrs098 = (new int[] {
            2130904237, 2130904245
        });
        styleableAttrs099 = (new int[] {
            2130904462, 2130904463, 2130904464, 2130904465, 2130904530, 2130904531, 2130904532
        });
        styleableAttrs100 = (new int[] {
            16843958, 16844159, 2130903918
        });
        // Differs from styleableAttrs100 only at index 0, which holds 16842804 here and 16843958
        // there; indexes 1 and 2 match.
        styleableAttrs101 = (new int[] {
            16842804, 16844159, 2130903918
        });
        styleableAttrs102 = (new int[] {
            2130903135, 2130903284, 2130903675
        });
        styleableAttrs103 = (new int[] {
            2130903939, 2130903941, 2130904128, 2130904346, 2130904485
        });
        styleableAttrs104 = (new int[] {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
        });
        // Has twenty-three values: thirteen small ones at indexes 0 to 12 and ten large ones at
        // indexes 13 to 22. Its first large value, 2130903059, is the one that the long run in
        // styleableAttrs022 skips.
        styleableAttrs105 = (new int[] {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 
            16843236, 16843237, 16843375, 2130903059, 2130903079, 2130903085, 2130903101, 2130903376, 2130903621, 2130903622, 
            2130904136, 2130904252, 2130904520
        });
        styleableAttrs106 = (new int[] {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130904191, 2130904339
        });
        styleableAttrs107 = (new int[] {
            2130904042, 2130904043, 2130904044, 2130904045, 2130904046, 2130904047
        });
        styleableAttrs108 = (new int[] {
            2130903103, 2130903106, 2130903456, 2130904087, 2130904089, 2130904171, 2130904195, 2130904196, 2130904197, 2130904539
        });
        styleableAttrs109 = (new int[] {
            2130904077, 2130904078, 2130904079, 2130904080, 2130904081, 2130904082, 2130904083, 2130904084
        });
        styleableAttrs110 = (new int[] {
            2130904139, 2130904142
        });
        styleableAttrs111 = (new int[] {
            16842901, 16842902, 16842903, 16842904, 16842927, 16843087, 16843108, 16843692, 16844085, 2130903177,
            2130903178, 2130904223, 2130904431, 2130904432, 2130904433, 2130904434, 2130904435, 2130904449, 2130904450, 2130904451,
            2130904452, 2130904454, 2130904455, 2130904456, 2130904457
        });
        styleableAttrs112 = (new int[] {
            2130903109, 2130903415, 2130903842, 2130904048, 2130904088, 2130904256
        });
        styleableAttrs113 = (new int[] {
            2130903433, 2130903843
        });
        styleableAttrs114 = (new int[] {
            2130904389, 2130904390, 2130904391
        });
        styleableAttrs115 = (new int[] {
            16843093, 16843097, 16843173, 2130903942, 2130904237
        });
        styleableAttrs116 = (new int[] {
            2130903086, 2130903135, 2130903477, 2130903644, 2130903645, 2130903650, 2130903651, 2130903655, 2130903656, 2130903657,
            2130903669, 2130903670, 2130903671, 2130903672, 2130903837, 2130904033
        });
        styleableAttrs117 = (new int[] {
            2130903595, 2130903653, 2130904035, 2130904155, 2130904160, 2130904162, 2130904237, 2130904245
        });
        // Has thirty-six values: four small ones at indexes 0 to 3 and then 32 large ones. The
        // pair 2130904237 and 2130904245 sits at indexes 29 and 30.
        styleableAttrs118 = (new int[] {
            16842931, 16842964, 16842973, 16843039, 2130903182, 2130903448, 2130903449, 2130903467, 2130903477, 2130903595,
            2130903645, 2130903647, 2130903649, 2130903650, 2130903651, 2130903652, 2130903657, 2130903658, 2130903659, 2130903660,
            2130903661, 2130903662, 2130903663, 2130903664, 2130903668, 2130903670, 2130903672, 2130903673, 2130904033, 2130904237,
            2130904245, 2130904340, 2130904341, 2130904342, 2130904343, 2130904521
        });
        styleableAttrs119 = (new int[] {
            2130903281, 2130904388
        });
        styleableAttrs120 = (new int[] {
            2130903115, 2130903453, 2130903454, 2130903455, 2130903917, 2130903993, 2130904001, 2130904093, 2130904132, 2130904144,
            2130904219, 2130904281, 2130904282, 2130904283, 2130904284, 2130904285, 2130904522, 2130904523, 2130904524
        });
        styleableAttrs121 = (new int[] {
            16843126, 16843465, 2130904152
        });
        styleableAttrs122 = (new int[] {
            2130904296
        });
        styleableAttrs123 = (new int[] {
            16842972, 16843551, 2130903884, 2130904088, 2130904563
        });
        styleableAttrs124 = (new int[] {
            2130903974
        });
        styleableAttrs125 = (new int[] {
            2130904039, 2130904554
        });
        styleableAttrs126 = (new int[] {
            2130904154, 2130904161
        });
        // Has twelve values: three small ones, then the consecutive run 2130903533 to 2130903537
        // at indexes 3 to 7.
        styleableAttrs127 = (new int[] {
            16842948, 16842987, 16842993, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903844, 2130904217,
            2130904276, 2130904287
        });
        styleableAttrs128 = (new int[] {
            2130903639
        });
        styleableAttrs129 = (new int[] {
            2130903165
        });
        styleableAttrs130 = (new int[] {
            16842804, 16843087, 16843088, 2130903135, 2130903434, 2130903436, 2130903477, 2130903586, 2130903603, 2130904128,
            2130904337, 2130904338, 2130904483
        });
        styleableAttrs131 = (new int[] {
            16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130903104, 2130903105, 2130903117,
            2130903125, 2130903135, 2130903286, 2130903366, 2130903435, 2130903591, 2130903595, 2130903603, 2130903623, 2130903841,
            2130904198, 2130904199, 2130904227, 2130904228, 2130904229, 2130904344, 2130904353, 2130904552, 2130904564
        });
        // Spans 2130903395 to 2130903405 but leaves out 2130903400, which appears in
        // styleableAttrs088. Index i holds 2130903395 + i up to index 4, and 2130903396 + i from
        // index 5 on, so index 9 holds 2130903405.
        styleableAttrs132 = (new int[] {
            2130903395, 2130903396, 2130903397, 2130903398, 2130903399, 2130903401, 2130903402, 2130903403, 2130903404, 2130903405
        });
        styleableAttrs133 = (new int[] {
            2130903383, 2130903384, 2130903385, 2130903386, 2130903387, 2130903388, 2130903389, 2130904237, 2130904245, 2130904337,
            2130904338
        });
        styleableAttrs134 = (new int[] {
            16843039, 16843040, 16843840, 2130903135, 2130903160, 2130903394, 2130904237, 2130904245
        });
        styleableAttrs135 = (new int[] {
            2130904263
        });
        // Has twenty-five values: five small ones, then large ones in short runs such as
        // 2130904466 to 2130904468 and 2130904472 to 2130904474.
        styleableAttrs136 = (new int[] {
            16842766, 16842788, 16843078, 16843486, 16843487, 2130903593, 2130903594, 2130903835, 2130903836, 2130904040,
            2130904460, 2130904461, 2130904466, 2130904467, 2130904468, 2130904472, 2130904473, 2130904474, 2130904478, 2130904479,
            2130904480, 2130904526, 2130904527, 2130904528, 2130904533
        });
        styleableAttrs137 = (new int[] {
            2130904273, 2130904274, 2130904275
        });
        styleableAttrs138 = (new int[] {
            16843039, 2130903084, 2130903107, 2130903132, 2130903135, 2130903136, 2130903477, 2130903994, 2130904237, 2130904245
        });
        styleableAttrs139 = (new int[] {
            2130903044, 2130903045
        });
        styleableAttrs140 = (new int[] {
            16842930, 16843126, 16843131, 16843362, 2130904186
        });
        styleableAttrs141 = (new int[] {
            16842960, 2130903374
        });
        // Has the same contents as styleableAttrs011 but is a separate array object, so writes
        // into either array leave the other unchanged.
        styleableAttrs142 = (new int[] {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        });
        styleableAttrs143 = (new int[] {
            16843161
        });
        styleableAttrs144 = (new int[] {
            2130903437
        });
        styleableAttrs145 = (new int[] {
            2130904354
        });
        styleableAttrs146 = (new int[] {
            16843044, 16843045, 16843074, 2130904257, 2130904280, 2130904355, 2130904356, 2130904358, 2130904469, 2130904470,
            2130904471, 2130904525, 2130904535, 2130904536
        });
        styleableAttrs147 = (new int[] {
            2130904553
        });
        styleableAttrs148 = (new int[] {
            16842754, 16842994, 16843087
        });
        // Spans 2130904359 to 2130904387 without 2130904381 and 2130904384, so the offset grows by
        // one after each gap. Index 21 holds 2130904380, index 22 holds 2130904382, and index 26
        // holds 2130904387.
        styleableAttrs149 = (new int[] {
            2130904359, 2130904360, 2130904361, 2130904362, 2130904363, 2130904364, 2130904365, 2130904366, 2130904367, 2130904368,
            2130904369, 2130904370, 2130904371, 2130904372, 2130904373, 2130904374, 2130904375, 2130904376, 2130904377, 2130904378,
            2130904379, 2130904380, 2130904382, 2130904383, 2130904385, 2130904386, 2130904387
        });
        styleableAttrs150 = (new int[] {
            2130904499, 2130904500, 2130904501, 2130904502, 2130904503
        });
        styleableAttrs151 = (new int[] {
            2130904504, 2130904505, 2130904506, 2130904507, 2130904508, 2130904509, 2130904510, 2130904511
        });
        styleableAttrs152 = (new int[] {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108,
            16843692, 16844165, 2130903574, 2130903583, 2130904393, 2130904448
        });
        styleableAttrs153 = (new int[] {
            16842901, 16842902, 16842903, 16843087, 16843105, 16843106, 16843107, 16843108, 16843692, 2130903177,
            2130903178, 2130904439, 2130904449, 2130904450
        });
        styleableAttrs154 = (new int[] {
            2130904443
        });
        // Holds seventy-four values: seven small ones at indexes 0 to 6, then large ones from
        // index 7, which holds 2130903187. The pair 2130904237 and 2130904245 appears here too.
        styleableAttrs155 = (new int[] {
            16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903187, 2130903188, 2130903189,
            2130903190, 2130903191, 2130903192, 2130903193, 2130903194, 2130903195, 2130903196, 2130903197, 2130903406, 2130903407,
            2130903408, 2130903409, 2130903410, 2130903411, 2130903416, 2130903417, 2130903483, 2130903484, 2130903485, 2130903486,
            2130903487, 2130903488, 2130903489, 2130903490, 2130903495, 2130903496, 2130903497, 2130903498, 2130903499, 2130903500,
            2130903502, 2130903503, 2130903506, 2130903597, 2130903598, 2130903599, 2130903600, 2130903606, 2130903607, 2130903608,
            2130903609, 2130904166, 2130904167, 2130904168, 2130904169, 2130904170, 2130904179, 2130904180, 2130904181, 2130904188,
            2130904189, 2130904190, 2130904237, 2130904245, 2130904289, 2130904290, 2130904291, 2130904292, 2130904293, 2130904294,
            2130904295, 2130904350, 2130904351, 2130904352
        });
        styleableAttrs156 = (new int[] {
            16842804, 2130903491, 2130903492
        });
        // Has thirty values, with two small ones first. The run 2130904488 to 2130904493 is
        // followed by 2130904495 and 2130904496; the skipped 2130904494 appears in
        // styleableAttrs040.
        styleableAttrs157 = (new int[] {
            16842927, 16843072, 2130903205, 2130903294, 2130903295, 2130903377, 2130903378, 2130903379, 2130903380, 2130903381,
            2130903382, 2130903938, 2130903940, 2130903995, 2130904033, 2130904126, 2130904127, 2130904186, 2130904345, 2130904347,
            2130904348, 2130904484, 2130904488, 2130904489, 2130904490, 2130904491, 2130904492, 2130904493, 2130904495, 2130904496
        });
        styleableAttrs158 = (new int[] {
            16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903135
        });
        // Has eleven small values at indexes 0 to 10, followed by a single large value,
        // 2130904537, at index 11.
        styleableAttrs159 = (new int[] {
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130904537
        });
        styleableAttrs160 = (new int[] {
            16842960, 2130903123, 2130903370, 2130903371, 2130903472, 2130903843, 2130904085, 2130904171, 2130904288, 2130904538,
            2130904540
        });
        styleableAttrs161 = (new int[] {
            2130903374, 2130904211, 2130904212, 2130904213, 2130904214
        });
        styleableAttrs162 = (new int[] {
            16842752, 16842970, 2130904156, 2130904159, 2130904458
        });
        styleableAttrs163 = (new int[] {
            16842964, 2130903135, 2130903136
        });
        styleableAttrs164 = (new int[] {
            16842948
        });
        styleableAttrs165 = (new int[] {
            16842960, 16842994, 16842995
        });
        // Shares 16842960, 2130903472, 2130904085, 2130904171 and 2130904538 with
        // styleableAttrs160. 2130903472 is at index 4 in both arrays, but 2130904085 is at index 7
        // here and index 6 there.
        styleableAttrs166 = (new int[] {
            16842960, 2130903041, 2130903042, 2130903280, 2130903472, 2130903624, 2130903625, 2130904085, 2130904090, 2130904143,
            2130904171, 2130904236, 2130904538, 2130904550, 2130904559
        });
        styleableAttrs167 = (new int[] {
            2130903369
        });
        styleableAttrs168 = (new int[] {
            2130903699, 2130903725, 2130903735, 2130903830
        });
        styleableAttrs169 = (new int[] {
            2130903801, 2130903802
        });
        styleableAttrs170 = (new int[] {
            2130903745, 2130903746
        });
        styleableAttrs171 = (new int[] {
            2130903696, 2130903697, 2130903706
        });
        styleableAttrs172 = (new int[] {
            2130903754, 2130903791, 2130903833
        });
        // Holds seven consecutive values, so index i holds 2130903738 + i; index 6 holds
        // 2130903744.
        styleableAttrs173 = (new int[] {
            2130903738, 2130903739, 2130903740, 2130903741, 2130903742, 2130903743, 2130903744
        });
        styleableAttrs174 = (new int[] {
            2130903726, 2130903727, 2130903729
        });
        styleableAttrs175 = (new int[] {
            2130903705, 2130903707, 2130903708, 2130903709, 2130903750
        });
        styleableAttrs176 = (new int[] {
            2130903700, 2130903715, 2130903716, 2130903717, 2130903718, 2130903719, 2130903755
        });
        styleableAttrs177 = (new int[] {
            2130903751, 2130903832
        });
        styleableAttrs178 = (new int[] {
            2130903736, 2130903803
        });
        styleableAttrs179 = (new int[] {
            2130903702, 2130903747, 2130903786, 2130903828
        });
        styleableAttrs180 = (new int[] {
            2130903737, 2130903792, 2130903804, 2130903805
        });
        styleableAttrs181 = (new int[] {
            2130903704, 2130903782, 2130903783
        });
        styleableAttrs182 = (new int[] {
            2130903748
        });
        styleableAttrs183 = (new int[] {
            2130903703, 2130903728, 2130903794, 2130903795, 2130903796, 2130903797, 2130903798, 2130903799, 2130903800, 2130903829
        });
        // Runs 2130903809 to 2130903823 without a break, then skips 2130903824, which appears in
        // styleableAttrs187. Index 15 therefore holds 2130903825, and index 16, the last, holds
        // 2130903826.
        styleableAttrs184 = (new int[] {
            2130903809, 2130903810, 2130903811, 2130903812, 2130903813, 2130903814, 2130903815, 2130903816, 2130903817, 2130903818,
            2130903819, 2130903820, 2130903821, 2130903822, 2130903823, 2130903825, 2130903826
        });
        styleableAttrs185 = (new int[] {
            2130903720, 2130903721, 2130903723, 2130903724, 2130903787, 2130903788
        });
        styleableAttrs186 = (new int[] {
            2130903731, 2130903732, 2130903733, 2130903752, 2130903753, 2130903789, 2130903790, 2130903793
        });
        styleableAttrs187 = (new int[] {
            2130903698, 2130903749, 2130903806, 2130903807, 2130903808, 2130903824, 2130903827, 2130903831
        });
        // Holds twenty-six consecutive values, so index i holds 2130903756 + i; index 25, the
        // last, holds 2130903781.
        styleableAttrs188 = (new int[] {
            2130903756, 2130903757, 2130903758, 2130903759, 2130903760, 2130903761, 2130903762, 2130903763, 2130903764, 2130903765,
            2130903766, 2130903767, 2130903768, 2130903769, 2130903770, 2130903771, 2130903772, 2130903773, 2130903774, 2130903775,
            2130903776, 2130903777, 2130903778, 2130903779, 2130903780, 2130903781
        });
        styleableAttrs189 = (new int[] {
            2130903722, 2130903784, 2130903785
        });
        styleableAttrs190 = (new int[] {
            2130903701
        });
        // Holds nineteen consecutive values, so index i holds 2130903677 + i; index 18 holds
        // 2130903695.
        styleableAttrs191 = (new int[] {
            2130903677, 2130903678, 2130903679, 2130903680, 2130903681, 2130903682, 2130903683, 2130903684, 2130903685, 2130903686,
            2130903687, 2130903688, 2130903689, 2130903690, 2130903691, 2130903692, 2130903693, 2130903694, 2130903695
        });
        styleableAttrs192 = (new int[] {
            2130903734
        });
        styleableAttrs193 = (new int[] {
            2130903710, 2130903711, 2130903712, 2130903713, 2130903714, 2130903730
        });
        // Holds twelve consecutive values, 2130904108 to 2130904119. styleableAttrs195 supplies
        // the value just before this run and the five just after it.
        styleableAttrs194 = (new int[] {
            2130904108, 2130904109, 2130904110, 2130904111, 2130904112, 2130904113, 2130904114, 2130904115, 2130904116, 2130904117,
            2130904118, 2130904119
        });
        // Index 0 holds 2130904107, and indexes 1 to 5 hold 2130904120 to 2130904124. Together
        // with styleableAttrs194, it covers 2130904107 to 2130904124 with no overlap.
        styleableAttrs195 = (new int[] {
            2130904107, 2130904120, 2130904121, 2130904122, 2130904123, 2130904124
        });
        // The last assignment, after which class initialization completes. It holds twenty-nine
        // consecutive values, so index i holds 2130904308 + i, and index 28 holds 2130904336.
        styleableAttrs196 = (new int[] {
            2130904308, 2130904309, 2130904310, 2130904311, 2130904312, 2130904313, 2130904314, 2130904315, 2130904316, 2130904317,
            2130904318, 2130904319, 2130904320, 2130904321, 2130904322, 2130904323, 2130904324, 2130904325, 2130904326, 2130904327,
            2130904328, 2130904329, 2130904330, 2130904331, 2130904332, 2130904333, 2130904334, 2130904335, 2130904336
        });
    }

    /**
     * Private and empty, so no code outside the class can create an instance. None is needed,
     * because every member is static. Declaring it also keeps the compiler from adding a public
     * default constructor.
     */
    private R$styleable() {}
}
