/*
 * Fills fixed slots of a caller-supplied Bitmap array with decoded drawable resources, one batch
 * per group number, so the loading can be split across several Runnable instances. The constructor
 * only stores the array reference, the Resources and the group, and all decoding happens in run.
 * run picks one switch branch and writes each frame to a hard-coded index. The six branches (0 to
 * 4 and the default) write index ranges that do not overlap, so loaders with different groups can
 * run on separate threads against the same array without touching each other's slots. Some slots
 * point at a Bitmap already decoded in the same branch instead of decoding again, which makes the
 * order of lines inside a branch matter.
 */
package com.brinovik.brinovik;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

// Decodes one group of sprite frames into the shared bitmap array; the group selects which frames.
public final class SpriteBitmapLoader implements Runnable {
    /**
     * Selects the branch in run. The values 0 to 4 each pick a fixed batch, and any other value,
     * negative or above 4, falls through to the default batch of stag frames.
     */
    public final int group;
    /**
     * The caller's own array, not a copy, because the constructor stores the reference, so the
     * array's owner later reads the writes made by run. The highest index written is 1812, in the
     * default branch, and each group needs only its own top index to fit, e.g. 1077 for group 0. A
     * shorter array throws ArrayIndexOutOfBoundsException partway through, and the slots written
     * before that point stay filled.
     */
    public final Bitmap[] bitmaps;
    /**
     * Source of every drawable id decoded in run. decodeResource with no options scales each image
     * by its resource density relative to the device's screen density.
     */
    public final Resources resources;
    /**
     * Stores the three arguments and decodes nothing, so construction is cheap and the decoding
     * cost is paid by whichever thread later calls run.
     */
    public SpriteBitmapLoader(Bitmap[] bitmaps, Resources resources, int group)
    {
        super();
        this.group = group;
        this.bitmaps = bitmaps;
        this.resources = resources;

    }
    @Override
    public final void run()
    {
        // Index ranges per branch: 0 writes 1041 to 1076, 1 writes 1240 to 1259, 2 writes 1260 to
        // 1325, 3 writes 1330 to 1476, 4 writes 1480 to 1679, and the default writes 1690 to 1812.
        // Because these ranges do not overlap, concurrent loaders do not overwrite each other.
        switch(group)
        {
            case 0:
                int cameradistanceX = LivingBeing.cameradistanceX;
                // The first of two 16-frame sequences. Slot 1041 + n holds suffix 10000 + 2n, so
                // the slot steps by one while the resource suffix steps by two, e.g. n = 2 gives
                // catapult_break_10004 at 1043 and n = 15 gives 10030 at 1056.
                bitmaps[1041] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_10000);
                bitmaps[1042] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_10002);
                bitmaps[1043] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_10004);
                bitmaps[1044] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_10006);
                bitmaps[1045] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_10008);
                bitmaps[1046] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_10010);
                bitmaps[1047] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_10012);
                bitmaps[1048] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_10014);
                bitmaps[1049] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_10016);
                bitmaps[1050] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_10018);
                bitmaps[1051] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_10020);
                bitmaps[1052] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_10022);
                bitmaps[1053] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_10024);
                bitmaps[1054] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_10026);
                bitmaps[1055] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_10028);
                bitmaps[1056] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_10030);

                // The second sequence uses the same layout shifted by 20, with slot 1061 + n
                // holding suffix 30000 + 2n, so 30030 lands in 1076. Slots 1057 to 1060 are not
                // written here and keep whatever the array held.
                bitmaps[1061] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_30000);
                bitmaps[1062] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_30002);
                bitmaps[1063] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_30004);
                bitmaps[1064] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_30006);
                bitmaps[1065] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_30008);
                bitmaps[1066] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_30010);
                bitmaps[1067] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_30012);
                bitmaps[1068] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_30014);
                bitmaps[1069] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_30016);
                bitmaps[1070] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_30018);
                bitmaps[1071] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_30020);
                bitmaps[1072] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_30022);
                bitmaps[1073] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_30024);
                bitmaps[1074] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_30026);
                bitmaps[1075] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_30028);
                bitmaps[1076] = BitmapFactory.decodeResource(resources, R.drawable.catapult_break_30030);
                break;
            case 1:
                cameradistanceX = LivingBeing.cameradistanceX;
                // An eight-frame cycle in which slot 1240 + k holds frame k, except that frames 2
                // and 6 are not decoded. Slot 1242 reuses the Bitmap of 1240, and 1246 reuses the
                // Bitmap of 1244. An aliased pair is one object, so recycling or modifying either
                // slot affects both.
                bitmaps[1240]=BitmapFactory.decodeResource(resources, R.drawable.milkmaid_carryingmilk0);
                bitmaps[1241]=BitmapFactory.decodeResource(resources, R.drawable.milkmaid_carryingmilk1);
                // Must come after the decode into 1240; placed earlier, it would copy that slot's
                // previous content, which is null in a freshly created array.
                bitmaps[1242]=bitmaps[1240];
                bitmaps[1243]=BitmapFactory.decodeResource(resources, R.drawable.milkmaid_carryingmilk3);
                bitmaps[1244]=BitmapFactory.decodeResource(resources, R.drawable.milkmaid_carryingmilk4);
                bitmaps[1245]=BitmapFactory.decodeResource(resources, R.drawable.milkmaid_carryingmilk5);
                bitmaps[1246]=bitmaps[1244];
                bitmaps[1247] = BitmapFactory.decodeResource(resources, R.drawable.milkmaid_carryingmilk7);


                // The same eight-slot pattern shifted by 10, with 1252 and 1256 aliasing 1250 and
                // 1254. Slots 1248 and 1249 are not written.
                bitmaps[1250]=BitmapFactory.decodeResource(resources, R.drawable.milkmaid_carryingcheese0);
                bitmaps[1251]=BitmapFactory.decodeResource(resources, R.drawable.milkmaid_carryingcheese1);
                bitmaps[1252]=bitmaps[1250];
                bitmaps[1253]=BitmapFactory.decodeResource(resources, R.drawable.milkmaid_carryingcheese3);
                bitmaps[1254]=BitmapFactory.decodeResource(resources, R.drawable.milkmaid_carryingcheese4);
                bitmaps[1255]=BitmapFactory.decodeResource(resources, R.drawable.milkmaid_carryingcheese5);
                bitmaps[1256]=bitmaps[1254];
                bitmaps[1257] = BitmapFactory.decodeResource(resources, R.drawable.milkmaid_carryingcheese7);


                // Two single frames fill 1258 and 1259, so group 1 ends just below 1260, the first
                // slot of group 2.
                bitmaps[1258]=BitmapFactory.decodeResource(resources, R.drawable._0064_giant_idle0);
                bitmaps[1259]=BitmapFactory.decodeResource(resources, R.drawable._0063_giant_idle1);
                break;
            case 2:
                cameradistanceX = LivingBeing.cameradistanceX;
                // Slot 1260 + k holds withclub frame k up to k = 62, e.g. withclub41 goes to 1301
                // and withclub62 to 1322. As in the other eight-frame cycles, frames 2 and 6 alias
                // slots 1260 and 1264.
                bitmaps[1260] = BitmapFactory.decodeResource(resources, R.drawable._0062_giant_withclub0);
                bitmaps[1261] = BitmapFactory.decodeResource(resources, R.drawable._0061_giant_withclub1);
                bitmaps[1262] = bitmaps[1260];
                bitmaps[1263] = BitmapFactory.decodeResource(resources, R.drawable._0059_giant_withclub3);
                bitmaps[1264] = BitmapFactory.decodeResource(resources, R.drawable._0058_giant_withclub4);
                bitmaps[1265] = BitmapFactory.decodeResource(resources, R.drawable._0057_giant_withclub5);
                bitmaps[1266] = bitmaps[1264];
                bitmaps[1267] = BitmapFactory.decodeResource(resources, R.drawable._0055_giant_withclub7);

                // Index 1268 is not assigned, so it keeps its earlier value, and frame 9 goes
                // straight to 1269 = 1260 + 9.
                bitmaps[1269] = BitmapFactory.decodeResource(resources, R.drawable._0053_giant_withclub9);
                bitmaps[1270] = BitmapFactory.decodeResource(resources, R.drawable._0052_giant_withclub10);
                bitmaps[1271] = BitmapFactory.decodeResource(resources, R.drawable._0051_giant_withclub11);
                bitmaps[1272] = BitmapFactory.decodeResource(resources, R.drawable._0050_giant_withclub12);
                bitmaps[1273] = BitmapFactory.decodeResource(resources, R.drawable._0049_giant_withclub13);
                bitmaps[1274] = BitmapFactory.decodeResource(resources, R.drawable._0048_giant_withclub14);
                bitmaps[1275] = BitmapFactory.decodeResource(resources, R.drawable._0047_giant_withclub15);
                bitmaps[1276] = BitmapFactory.decodeResource(resources, R.drawable._0046_giant_withclub16);
                bitmaps[1277] = BitmapFactory.decodeResource(resources, R.drawable._0045_giant_withclub17);
                bitmaps[1278] = BitmapFactory.decodeResource(resources, R.drawable._0044_giant_withclub18);
                bitmaps[1279] = BitmapFactory.decodeResource(resources, R.drawable._0043_giant_withclub19);

                // Index 1280 is likewise not assigned, and the offset 1260 + k continues
                // unchanged, with frame 21 at 1281.
                bitmaps[1281] = BitmapFactory.decodeResource(resources, R.drawable._0041_giant_withclub21);
                bitmaps[1282] = BitmapFactory.decodeResource(resources, R.drawable._0040_giant_withclub22);
                bitmaps[1283] = BitmapFactory.decodeResource(resources, R.drawable._0039_giant_withclub23);
                bitmaps[1284] = BitmapFactory.decodeResource(resources, R.drawable._0038_giant_withclub24);
                bitmaps[1285] = BitmapFactory.decodeResource(resources, R.drawable._0037_giant_withclub25);
                bitmaps[1286] = BitmapFactory.decodeResource(resources, R.drawable._0036_giant_withclub26);
                bitmaps[1287] = BitmapFactory.decodeResource(resources, R.drawable._0035_giant_withclub27);
                bitmaps[1288] = BitmapFactory.decodeResource(resources, R.drawable._0034_giant_withclub28);
                bitmaps[1289] = BitmapFactory.decodeResource(resources, R.drawable._0033_giant_withclub29);
                bitmaps[1290] = BitmapFactory.decodeResource(resources, R.drawable._0032_giant_withclub30);
                bitmaps[1291] = BitmapFactory.decodeResource(resources, R.drawable._0031_giant_withclub31);
                bitmaps[1292] = BitmapFactory.decodeResource(resources, R.drawable.giant_withclub32);
                bitmaps[1293] = BitmapFactory.decodeResource(resources, R.drawable.giant_withclub33);
                bitmaps[1294] = BitmapFactory.decodeResource(resources, R.drawable.giant_withclub34);
                bitmaps[1295] = BitmapFactory.decodeResource(resources, R.drawable.giant_withclub35);
                bitmaps[1296] = BitmapFactory.decodeResource(resources, R.drawable.giant_withclub36);
                bitmaps[1297] = BitmapFactory.decodeResource(resources, R.drawable.giant_withclub37);
                bitmaps[1298] = BitmapFactory.decodeResource(resources, R.drawable.giant_withclub38);
                bitmaps[1299] = BitmapFactory.decodeResource(resources, R.drawable.giant_withclub39);
                //skipped one here, oddly
                bitmaps[1301] = BitmapFactory.decodeResource(resources, R.drawable.giant_withclub41);

                // Slot 1302 is not written either, and frame 43 goes to 1303 = 1260 + 43.
                bitmaps[1303] = BitmapFactory.decodeResource(resources, R.drawable._0019_giant_withclub43);
                bitmaps[1304] = BitmapFactory.decodeResource(resources, R.drawable._0018_giant_withclub44);
                bitmaps[1305] = BitmapFactory.decodeResource(resources, R.drawable._0017_giant_withclub45);

                bitmaps[1306] = BitmapFactory.decodeResource(resources, R.drawable._0016_giant_withclub46);
                bitmaps[1307] = BitmapFactory.decodeResource(resources, R.drawable._0015_giant_withclub47);
                bitmaps[1308] = BitmapFactory.decodeResource(resources, R.drawable._0014_giant_withclub48);
                bitmaps[1309] = BitmapFactory.decodeResource(resources, R.drawable._0013_giant_withclub49);
                bitmaps[1310] = BitmapFactory.decodeResource(resources, R.drawable._0012_giant_withclub50);
                bitmaps[1311] = BitmapFactory.decodeResource(resources, R.drawable._0011_giant_withclub51);

                // Slots 1312 and 1313 are not written. Frame 54 resumes the same offset at 1314,
                // and the run ends with frame 62 at 1322.
                bitmaps[1314] = BitmapFactory.decodeResource(resources, R.drawable._0008_giant_withclub54);
                bitmaps[1315] = BitmapFactory.decodeResource(resources, R.drawable._0007_giant_withclub55);
                bitmaps[1316] = BitmapFactory.decodeResource(resources, R.drawable._0006_giant_withclub56);
                bitmaps[1317] = BitmapFactory.decodeResource(resources, R.drawable._0005_giant_withclub57);
                bitmaps[1318] = BitmapFactory.decodeResource(resources, R.drawable._0004_giant_withclub58);
                bitmaps[1319] = BitmapFactory.decodeResource(resources, R.drawable._0003_giant_withclub59);
                bitmaps[1320] = BitmapFactory.decodeResource(resources, R.drawable._0002_giant_withclub60);
                bitmaps[1321] = BitmapFactory.decodeResource(resources, R.drawable._0001_giant_withclub61);
                bitmaps[1322] = BitmapFactory.decodeResource(resources, R.drawable._0000_giant_withclub62);

                // The empty_pixel image takes 1323, the slot right after frame 62, so 1260 + 63 is
                // not where frame 63 ends up.
                bitmaps[1323]=BitmapFactory.decodeResource(resources, R.drawable.empty_pixel);

                // The idle_away frame takes 1324, and frame 63 follows at 1325, the top slot of
                // this branch.
                bitmaps[1324]=BitmapFactory.decodeResource(resources, R.drawable._0065_giant_idle_away1);
                bitmaps[1325]=BitmapFactory.decodeResource(resources, R.drawable._0066_giant_withclub63);

                break;
            case 3:
                cameradistanceX = LivingBeing.cameradistanceX;
                //All of one creature type follow this - chicken
                bitmaps[1330] = BitmapFactory.decodeResource(resources, R.drawable.chicken0);
                // Walking frames fill 1330 to 1333, eating frames fill 1334 to 1337, and the dead
                // frame fills 1338. Slot 1339 is not written, and the next creature starts at
                // 1340.
                bitmaps[1331] = BitmapFactory.decodeResource(resources, R.drawable.chicken1);
                bitmaps[1332] = BitmapFactory.decodeResource(resources, R.drawable.chicken2);
                bitmaps[1333] = BitmapFactory.decodeResource(resources, R.drawable.chicken3);
                bitmaps[1334] = BitmapFactory.decodeResource(resources, R.drawable.chicken_eating0);
                bitmaps[1335] = BitmapFactory.decodeResource(resources, R.drawable.chicken_eating1);
                bitmaps[1336] = BitmapFactory.decodeResource(resources, R.drawable.chicken_eating2);
                bitmaps[1337] = BitmapFactory.decodeResource(resources, R.drawable.chicken_eating3);
                bitmaps[1338] = BitmapFactory.decodeResource(resources, R.drawable.chicken_dead);


                //This is next creaturetype
                bitmaps[1340] = BitmapFactory.decodeResource(resources, R.drawable.hunter0);
                // hunter0 to hunter7 occupy 1340 to 1347, and hunter7 is decoded again into 1348
                // as a separate Bitmap. That shifts the later frames by one, so hunter k lands at
                // 1341 + k, e.g. hunter8 at 1349 and hunter25 at 1366.
                bitmaps[1341] = BitmapFactory.decodeResource(resources, R.drawable.hunter1);
                bitmaps[1342] = BitmapFactory.decodeResource(resources, R.drawable.hunter2);
                bitmaps[1343] = BitmapFactory.decodeResource(resources, R.drawable.hunter3);
                bitmaps[1344] = BitmapFactory.decodeResource(resources, R.drawable.hunter4);
                bitmaps[1345] = BitmapFactory.decodeResource(resources, R.drawable.hunter5);
                bitmaps[1346] = BitmapFactory.decodeResource(resources, R.drawable.hunter6);
                bitmaps[1347] = BitmapFactory.decodeResource(resources, R.drawable.hunter7);
                bitmaps[1348] = BitmapFactory.decodeResource(resources, R.drawable.hunter7);
                bitmaps[1349] = BitmapFactory.decodeResource(resources, R.drawable.hunter8);
                bitmaps[1350] = BitmapFactory.decodeResource(resources, R.drawable.hunter9);
                bitmaps[1351] = BitmapFactory.decodeResource(resources, R.drawable.hunter10);
                bitmaps[1352] = BitmapFactory.decodeResource(resources, R.drawable.hunter11);
                bitmaps[1353] = BitmapFactory.decodeResource(resources, R.drawable.hunter12);
                bitmaps[1354] = BitmapFactory.decodeResource(resources, R.drawable.hunter13);
                bitmaps[1355] = BitmapFactory.decodeResource(resources, R.drawable.hunter14);
                bitmaps[1356] = BitmapFactory.decodeResource(resources, R.drawable.hunter15);
                bitmaps[1357] = BitmapFactory.decodeResource(resources, R.drawable.hunter16);
                bitmaps[1358] = BitmapFactory.decodeResource(resources, R.drawable.hunter17);
                bitmaps[1359] = BitmapFactory.decodeResource(resources, R.drawable.hunter18);
                bitmaps[1360] = BitmapFactory.decodeResource(resources, R.drawable.hunter19);
                bitmaps[1361] = BitmapFactory.decodeResource(resources, R.drawable.hunter20);
                bitmaps[1362] = BitmapFactory.decodeResource(resources, R.drawable.hunter21);
                bitmaps[1363] = BitmapFactory.decodeResource(resources, R.drawable.hunter22);
                bitmaps[1364] = BitmapFactory.decodeResource(resources, R.drawable.hunter23);
                bitmaps[1365] = BitmapFactory.decodeResource(resources, R.drawable.hunter24);
                bitmaps[1366] = BitmapFactory.decodeResource(resources, R.drawable.hunter25);
                // hunter34 is placed at 1367, between hunter25 and hunter26, and an eight-slot
                // cycle starts right after it at 1368.
                bitmaps[1367] = BitmapFactory.decodeResource(resources, R.drawable.hunter34);
                // In this cycle slot 1342 + k holds hunter k, e.g. hunter29 at 1371 and hunter33
                // at 1375. Slots 1370 and 1374 alias 1368 and 1372, so they must stay below those
                // decodes.
                bitmaps[1368] = BitmapFactory.decodeResource(resources, R.drawable.hunter26);
                bitmaps[1369] = BitmapFactory.decodeResource(resources, R.drawable.hunter27);
                bitmaps[1370] = bitmaps[1368];
                bitmaps[1371] = BitmapFactory.decodeResource(resources, R.drawable.hunter29);
                bitmaps[1372] = BitmapFactory.decodeResource(resources, R.drawable.hunter30);
                bitmaps[1373] = BitmapFactory.decodeResource(resources, R.drawable.hunter31);
                bitmaps[1374] = bitmaps[1372];
                bitmaps[1375] = BitmapFactory.decodeResource(resources, R.drawable.hunter33);

                //This is next creaturetype



                bitmaps[1400]=BitmapFactory.decodeResource(resources, R.drawable.firespitter0);
                // The firespitter walk cycle uses the same alias pattern, with 1402 and 1406
                // sharing the objects decoded for 1400 and 1404.
                bitmaps[1401]=BitmapFactory.decodeResource(resources, R.drawable.firespitter1);
                bitmaps[1402]=bitmaps[1400];
                bitmaps[1403]= BitmapFactory.decodeResource(resources, R.drawable.firespitter3);
                bitmaps[1404]=BitmapFactory.decodeResource(resources, R.drawable.firespitter4);
                bitmaps[1405]=BitmapFactory.decodeResource(resources, R.drawable.firespitter5);
                bitmaps[1406]=bitmaps[1404];
                bitmaps[1407]= BitmapFactory.decodeResource(resources, R.drawable.firespitter7);

                // From here slot 1400 + k holds firespitter k, up to k = 22 at 1422.
                bitmaps[1408]=BitmapFactory.decodeResource(resources, R.drawable.firespitter8);
                bitmaps[1409]=BitmapFactory.decodeResource(resources, R.drawable.firespitter9);
                bitmaps[1410]=BitmapFactory.decodeResource(resources, R.drawable.firespitter10);
                bitmaps[1411]=BitmapFactory.decodeResource(resources, R.drawable.firespitter11);
                bitmaps[1412]=BitmapFactory.decodeResource(resources, R.drawable.firespitter12);
                bitmaps[1413]=BitmapFactory.decodeResource(resources, R.drawable.firespitter13);
                bitmaps[1414]=BitmapFactory.decodeResource(resources, R.drawable.firespitter14);
                bitmaps[1415]=BitmapFactory.decodeResource(resources, R.drawable.firespitter15);
                bitmaps[1416]=BitmapFactory.decodeResource(resources, R.drawable.firespitter16);
                bitmaps[1417]=BitmapFactory.decodeResource(resources, R.drawable.firespitter17);
                bitmaps[1418]=BitmapFactory.decodeResource(resources, R.drawable.firespitter18);
                bitmaps[1419]=BitmapFactory.decodeResource(resources, R.drawable.firespitter19);
                bitmaps[1420]=BitmapFactory.decodeResource(resources, R.drawable.firespitter20);
                bitmaps[1421]=BitmapFactory.decodeResource(resources, R.drawable.firespitter21);
                bitmaps[1422]=BitmapFactory.decodeResource(resources, R.drawable.firespitter22);
                // Frame 23 and the dead frame go below the cycle, to 1398 and 1399, rather than
                // after 1422. Each write names its index explicitly, so listing them after 1422
                // does not change where they land.
                bitmaps[1398]=BitmapFactory.decodeResource(resources, R.drawable.firespitter23);
                bitmaps[1399]=BitmapFactory.decodeResource(resources, R.drawable.firespitter_dead);
                // The knight-on-horse image goes to 1424 and horse12 to 1423. Slots 1425 to 1428
                // are not written.
                bitmaps[1424] = BitmapFactory.decodeResource(resources, R.drawable.knight_onhorse);
                bitmaps[1423] = BitmapFactory.decodeResource(resources, R.drawable.horse12);

                // horse k fills 1429 + k for k from 0 to 11, ending at 1440.
                bitmaps[1429] = BitmapFactory.decodeResource(resources, R.drawable.horse0);
                bitmaps[1430] = BitmapFactory.decodeResource(resources, R.drawable.horse1);
                bitmaps[1431] = BitmapFactory.decodeResource(resources, R.drawable.horse2);
                bitmaps[1432] = BitmapFactory.decodeResource(resources, R.drawable.horse3);
                bitmaps[1433] = BitmapFactory.decodeResource(resources, R.drawable.horse4);
                bitmaps[1434] = BitmapFactory.decodeResource(resources, R.drawable.horse5);
                bitmaps[1435] = BitmapFactory.decodeResource(resources, R.drawable.horse6);
                bitmaps[1436] = BitmapFactory.decodeResource(resources, R.drawable.horse7);
                bitmaps[1437] = BitmapFactory.decodeResource(resources, R.drawable.horse8);
                bitmaps[1438] = BitmapFactory.decodeResource(resources, R.drawable.horse9);
                bitmaps[1439] = BitmapFactory.decodeResource(resources, R.drawable.horse10);
                bitmaps[1440] = BitmapFactory.decodeResource(resources, R.drawable.horse11);
                // The boar death frame at 1469 comes just before the seven ne idle frames at 1470
                // + k. The se idle set continues in group 4 from 1480.
                bitmaps[1469] = BitmapFactory.decodeResource(resources, R.drawable.boar_dead);

                bitmaps[1470] = BitmapFactory.decodeResource(resources, R.drawable.boar_ne_idle_0);
                bitmaps[1471] = BitmapFactory.decodeResource(resources, R.drawable.boar_ne_idle_1);
                bitmaps[1472] = BitmapFactory.decodeResource(resources, R.drawable.boar_ne_idle_2);
                bitmaps[1473] = BitmapFactory.decodeResource(resources, R.drawable.boar_ne_idle_3);
                bitmaps[1474] = BitmapFactory.decodeResource(resources, R.drawable.boar_ne_idle_4);
                bitmaps[1475] = BitmapFactory.decodeResource(resources, R.drawable.boar_ne_idle_5);
                bitmaps[1476] = BitmapFactory.decodeResource(resources, R.drawable.boar_ne_idle_6);
                break;
            case 4:
                cameradistanceX = LivingBeing.cameradistanceX;
                // Boar se idle frames sit at 1480 + k for k from 0 to 6. They are followed by two
                // four-frame run sets, ne at 1510 + k and se at 1520 + k.
                bitmaps[1480] = BitmapFactory.decodeResource(resources, R.drawable.boar_se_idle_0);
                bitmaps[1481] = BitmapFactory.decodeResource(resources, R.drawable.boar_se_idle_1);
                bitmaps[1482] = BitmapFactory.decodeResource(resources, R.drawable.boar_se_idle_2);
                bitmaps[1483] = BitmapFactory.decodeResource(resources, R.drawable.boar_se_idle_3);
                bitmaps[1484] = BitmapFactory.decodeResource(resources, R.drawable.boar_se_idle_4);
                bitmaps[1485] = BitmapFactory.decodeResource(resources, R.drawable.boar_se_idle_5);
                bitmaps[1486] = BitmapFactory.decodeResource(resources, R.drawable.boar_se_idle_6);

                bitmaps[1510] = BitmapFactory.decodeResource(resources, R.drawable.boar_ne_run_0);
                bitmaps[1511] = BitmapFactory.decodeResource(resources, R.drawable.boar_ne_run_1);
                bitmaps[1512] = BitmapFactory.decodeResource(resources, R.drawable.boar_ne_run_2);
                bitmaps[1513] = BitmapFactory.decodeResource(resources, R.drawable.boar_ne_run_3);

                bitmaps[1520] = BitmapFactory.decodeResource(resources, R.drawable.boar_se_run_0);
                bitmaps[1521] = BitmapFactory.decodeResource(resources, R.drawable.boar_se_run_1);
                bitmaps[1522] = BitmapFactory.decodeResource(resources, R.drawable.boar_se_run_2);
                bitmaps[1523] = BitmapFactory.decodeResource(resources, R.drawable.boar_se_run_3);


                // The tar farm worker death frame sits at 1629. Two eight-slot cycles with the
                // alias pattern follow. The first maps worker k for k from 8 to 15 to 1622 + k,
                // e.g. worker11 at 1633.
                bitmaps[1629] = BitmapFactory.decodeResource(resources, R.drawable.tar_farm_worker_dead);

                bitmaps[1630] = BitmapFactory.decodeResource(resources, R.drawable.tar_farm_worker8);
                bitmaps[1631] = BitmapFactory.decodeResource(resources, R.drawable.tar_farm_worker9);
                // Holds the same object as 1630, so this line must come after that decode.
                bitmaps[1632] = bitmaps[1630];
                //10 looks as is missing
                bitmaps[1633] = BitmapFactory.decodeResource(resources, R.drawable.tar_farm_worker11);
                bitmaps[1634] = BitmapFactory.decodeResource(resources, R.drawable.tar_farm_worker12);
                bitmaps[1635] = BitmapFactory.decodeResource(resources, R.drawable.tar_farm_worker13);
                bitmaps[1636] = bitmaps[1634];
                bitmaps[1637] = BitmapFactory.decodeResource(resources, R.drawable.tar_farm_worker15);
                // The second cycle maps worker k for k from 0 to 7 to 1640 + k, with 1642 and 1646
                // aliasing 1640 and 1644.
                bitmaps[1640] = BitmapFactory.decodeResource(resources, R.drawable.tar_farm_worker0);
                bitmaps[1641] = BitmapFactory.decodeResource(resources, R.drawable.tar_farm_worker1);
                bitmaps[1642] = bitmaps[1640];
                bitmaps[1643] = BitmapFactory.decodeResource(resources, R.drawable.tar_farm_worker3);
                bitmaps[1644] = BitmapFactory.decodeResource(resources, R.drawable.tar_farm_worker4);
                bitmaps[1645] = BitmapFactory.decodeResource(resources, R.drawable.tar_farm_worker5);
                bitmaps[1646] = bitmaps[1644];
                bitmaps[1647] = BitmapFactory.decodeResource(resources, R.drawable.tar_farm_worker7);
                // Attack frames fill 1650 and 1651, and the resource decoded for 1651 is worker22.
                bitmaps[1650] = BitmapFactory.decodeResource(resources, R.drawable.tar_farm_worker_attack_0);
                bitmaps[1651] = BitmapFactory.decodeResource(resources, R.drawable.tar_farm_worker22);






                // The stag death frame sits at 1669, followed by the ten me run frames at 1670 + k
                // for k from 0 to 9. The se run set continues in the default branch at 1690.
                bitmaps[1669] = BitmapFactory.decodeResource(resources, R.drawable.stag_dead);

                bitmaps[1670] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_me_run_0);
                bitmaps[1671] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_me_run_1);
                bitmaps[1672] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_me_run_2);
                bitmaps[1673] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_me_run_3);
                bitmaps[1674] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_me_run_4);
                bitmaps[1675] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_me_run_5);
                bitmaps[1676] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_me_run_6);
                bitmaps[1677] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_me_run_7);
                bitmaps[1678] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_me_run_8);
                bitmaps[1679] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_me_run_9);
                break;
            default:
                // Reached for every group other than 0 to 4, so an unexpected group value still
                // loads this batch rather than nothing.
                cameradistanceX = LivingBeing.cameradistanceX;
                // Stag se run frame k fills 1690 + k for k from 0 to 9.
                bitmaps[1690] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_run0);
                bitmaps[1691] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_run1);
                bitmaps[1692] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_run2);
                bitmaps[1693] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_run3);
                bitmaps[1694] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_run4);
                bitmaps[1695] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_run5);
                bitmaps[1696] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_run6);
                bitmaps[1697] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_run7);
                bitmaps[1698] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_run8);
                bitmaps[1699] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_run9);
                //All of one creature type follow this - Stags.
                bitmaps[1721] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_walk0);
                // Two eleven-frame walk sets sit back to back: se walk k at 1721 + k up to 1731,
                // then ne walk k at 1732 + k up to 1742.
                bitmaps[1722] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_walk1);
                bitmaps[1723] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_walk2);
                bitmaps[1724] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_walk3);
                bitmaps[1725] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_walk4);
                bitmaps[1726] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_walk5);
                bitmaps[1727] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_walk6);
                bitmaps[1728] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_walk7);
                bitmaps[1729] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_walk8);
                bitmaps[1730] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_walk9);
                bitmaps[1731] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_walk10);
                bitmaps[1732] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_walk0);
                bitmaps[1733] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_walk1);
                bitmaps[1734] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_walk2);
                bitmaps[1735] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_walk3);
                bitmaps[1736] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_walk4);
                bitmaps[1737] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_walk5);
                bitmaps[1738] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_walk6);
                bitmaps[1739] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_walk7);
                bitmaps[1740] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_walk8);
                bitmaps[1741] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_walk9);
                bitmaps[1742] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_walk10);

                // Twenty-four ne idle frames fill 1789 + k, ending with idle23 at 1812, the
                // highest index any branch writes and therefore the bound the array length must
                // exceed.
                bitmaps[1789] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_idle0);
                bitmaps[1790] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_idle1);
                bitmaps[1791] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_idle2);
                bitmaps[1792] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_idle3);
                bitmaps[1793] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_idle4);
                bitmaps[1794] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_idle5);
                bitmaps[1795] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_idle6);
                bitmaps[1796] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_idle7);
                bitmaps[1797] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_idle8);
                bitmaps[1798] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_idle9);
                bitmaps[1799] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_idle10);
                bitmaps[1800] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_idle11);
                bitmaps[1801] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_idle12);
                bitmaps[1802] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_idle13);
                bitmaps[1803] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_idle14);
                bitmaps[1804] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_idle15);
                bitmaps[1805] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_idle16);
                bitmaps[1806] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_idle17);
                bitmaps[1807] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_idle18);
                bitmaps[1808] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_idle19);
                bitmaps[1809] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_idle20);
                bitmaps[1810] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_idle21);
                bitmaps[1811] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_idle22);
                bitmaps[1812] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_ne_idle23);

                break;
        }
    }
}
