/*
 * Fills slots of a caller-owned Bitmap array with sprite frames decoded from drawable resources,
 * one fixed batch per loader instance. The constructor only records the array, the Resources and a
 * stage number. run() switches on the stage and either decodes its batch inline or calls one
 * private load method, then returns. No slot is stored by two different stages, and every slot
 * that copies another reads a slot its own stage filled a few statements earlier, so no batch's
 * result depends on another batch having run first.
 */
package com.brinovik.brinovik;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

// Decodes one batch of sprite bitmaps into the shared array; the stage picks the batch.
final public class BitmapLoader implements Runnable {
    /**
     * Selects the batch in run(). Values 0 to 28 each have their own case, and any other value,
     * negative or 29 and up, falls to the default batch of catapult load and throw frames in slots
     * 991 to 1014. For example, stage 9 fills 2260 to 2308 through loadKnightsAndRams, while stage
     * 29 and stage -1 both fill 991 to 1014. Because the field is final, a loader can only ever
     * run the batch it was built with.
     */
    public final int stage;
    /**
     * Shared with the caller: the constructor stores the reference, so every write in run() lands
     * in the caller's own array and no copy is made. Its length must exceed the highest slot the
     * chosen stage writes, or the first out-of-range store throws ArrayIndexOutOfBoundsException
     * and ends the batch with the earlier slots already filled. Stage 20 writes up to slot 2800,
     * so it needs at least 2801 elements. Slots that no stage writes keep whatever the caller put
     * there, which is null in a freshly allocated array.
     */
    public final Bitmap[] bitmaps;
    /**
     * Passed as the first argument to every BitmapFactory.decodeResource call, and it decides
     * which packaged drawable each id resolves to. The class only reads this reference and never
     * replaces it.
     */
    public final Resources resources;
    /**
     * Only stores its three arguments. Nothing is decoded until run() is called, and decoding
     * happens on whichever thread makes that call. The arguments are not checked here. An
     * out-of-range stage is not rejected; run() maps it to the default batch.
     */
    public BitmapLoader(Bitmap[] bitmaps, Resources resources, int stage){
        this.stage = stage;
        this.bitmaps = bitmaps;
        this.resources = resources;
    }
    /**
     * Decodes the batch picked by stage on the calling thread and stores each frame in statement
     * order. Each decodeResource call decodes one drawable with default options and returns a new
     * Bitmap, or null if the image cannot be decoded, and that null is stored as is. Nothing here
     * synchronizes. A reader on another thread should use the slots only after waiting for run()
     * through a happens-before edge, such as Thread.join or Future.get. An Error such as
     * OutOfMemoryError during a decode is not caught, so it ends the batch with the later slots
     * unwritten.
     */
    @Override
    public final void run() {
        // Cases 0 to 8 and 11, plus the default, decode their frames inline. Every other case
        // calls exactly one private method and does nothing else. Those method names cover only
        // part of what the methods decode: loadMillers also fills the bear and armed villager
        // slots 538 to 559, and loadBallistasAndMacemen also fills stonemason frames. To find
        // where a slot is written, search for its index rather than going by the method name.
        switch(stage) {
            case 0:
                final int cameradistanceX = LivingBeing.cameradistanceX;
                // Slots 0 to 7 form an eight-slot group in which only six frames are decoded: slot
                // 2 holds the same Bitmap object as slot 0, and slot 6 the same object as slot 4.
                // Here the drawable numbers run one above their slot (human1 in 0, human8 in 7),
                // so human3 and human7 are never decoded. Many later groups that start on a
                // multiple of ten use this same shared-copy layout, where the third and seventh
                // slots copy the first and fifth.
                bitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.human1);
                bitmaps[1] = BitmapFactory.decodeResource(resources, R.drawable.human2);
                // This is a plain reference copy, not a second decode. It must stay after the
                // store into slot 0; moved earlier, it would copy whatever slot 0 held before.
                // Because the two slots share one Bitmap, recycling or mutating either one affects
                // both.
                bitmaps[2] = bitmaps[0];
                bitmaps[3] = BitmapFactory.decodeResource(resources, R.drawable.human4);
                bitmaps[4] = BitmapFactory.decodeResource(resources, R.drawable.human5);
                bitmaps[5] = BitmapFactory.decodeResource(resources, R.drawable.human6);
                // Slot 6 mirrors slot 4 in the same way. If human5 fails to decode, both slots end
                // up null.
                bitmaps[6] = bitmaps[4];
                bitmaps[7] = BitmapFactory.decodeResource(resources, R.drawable.human8);
                // From slot 8 onward, each of these slots gets its own decode. No stage in this
                // class writes slots 14 to 28 or 30 to 59, so those keep the caller's values.
                bitmaps[8] = BitmapFactory.decodeResource(resources, R.drawable.human_dead);
                bitmaps[9] = BitmapFactory.decodeResource(resources, R.drawable.human_idle_1);
                bitmaps[10] = BitmapFactory.decodeResource(resources, R.drawable.human_idle_2);
                bitmaps[11] = BitmapFactory.decodeResource(resources, R.drawable.human_idle_away_1);
                bitmaps[12] = BitmapFactory.decodeResource(resources, R.drawable.human_idle_away_2);
                bitmaps[13] = BitmapFactory.decodeResource(resources, R.drawable.armedvillager_dead);
                // Slot 29 is filled apart from the other archer frames, which start at 60.
                // archer_new_10 goes here, while archer_new_11 goes to slot 69.
                bitmaps[29] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_10);
                // The archer group at 60 to 67 uses the shared-copy layout, with each drawable
                // numbered like its offset: archer_new_0 in 60 and archer_new_7 in 67, with 62
                // copying 60 and 66 copying 64. Slot 68 takes archer_new_8 and slot 69 takes
                // archer_new_11, so archer_new_9 is not decoded anywhere in this stage.
                bitmaps[60] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_0);
                bitmaps[61] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_1);
                bitmaps[62] = bitmaps[60];
                bitmaps[63] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_3);
                bitmaps[64] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_4);
                bitmaps[65] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_5);
                bitmaps[66] = bitmaps[64];
                bitmaps[67] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_7);
                bitmaps[68] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_8);
                bitmaps[69] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_11);
                // The armed villager group at 70 to 77 uses armedvillager_new8 to new15 in the
                // shared-copy layout, with 72 sharing 70's Bitmap and 76 sharing 74's.
                // armedvillager_new0 to new7 are decoded by stage 26 into slots 549 to 556, so the
                // full set of these frames is present only after both stages have run.
                bitmaps[70] = BitmapFactory.decodeResource(resources, R.drawable.armedvillager_new8);
                bitmaps[71] = BitmapFactory.decodeResource(resources, R.drawable.armedvillager_new9);
                bitmaps[72] = bitmaps[70];
                bitmaps[73] = BitmapFactory.decodeResource(resources, R.drawable.armedvillager_new11);
                bitmaps[74] = BitmapFactory.decodeResource(resources, R.drawable.armedvillager_new12);
                bitmaps[75] = BitmapFactory.decodeResource(resources, R.drawable.armedvillager_new13);
                bitmaps[76] = bitmaps[74];
                bitmaps[77] = BitmapFactory.decodeResource(resources, R.drawable.armedvillager_new15);
                // Slots 78 and 79 take archer_new_13 and archer_new_14. Higher archer frames, from
                // archer_new_16 on, are filled by stages 12 and 13 in the 2361 to 2450 range.
                bitmaps[78] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_13);
                bitmaps[79] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_14);
                break;
            case 1:
                final int cameradistanceX2 = LivingBeing.cameradistanceX;
                // Stag idle frames map linearly: critter_stag_se_idleN lands in slot 1849 + N, so
                // idle0 is in 1849 and idle23 in 1872. Every one of these slots has its own
                // decode. No stage writes 1873 to 1889.
                bitmaps[1849] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_idle0);
                bitmaps[1850] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_idle1);
                bitmaps[1851] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_idle2);
                bitmaps[1852] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_idle3);
                bitmaps[1853] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_idle4);
                bitmaps[1854] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_idle5);
                bitmaps[1855] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_idle6);
                bitmaps[1856] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_idle7);
                bitmaps[1857] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_idle8);
                bitmaps[1858] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_idle9);
                bitmaps[1859] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_idle10);
                bitmaps[1860] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_idle11);
                bitmaps[1861] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_idle12);
                bitmaps[1862] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_idle13);
                bitmaps[1863] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_idle14);
                bitmaps[1864] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_idle15);
                bitmaps[1865] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_idle16);
                bitmaps[1866] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_idle17);
                bitmaps[1867] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_idle18);
                bitmaps[1868] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_idle19);
                bitmaps[1869] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_idle20);
                bitmaps[1870] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_idle21);
                bitmaps[1871] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_idle22);
                bitmaps[1872] = BitmapFactory.decodeResource(resources, R.drawable.critter_stag_se_idle23);
                // Mantlet frames take three single slots, 1890 to 1892, each decoded separately.
                // Slots 1893 to 1899 are not written by any stage.
                bitmaps[1890] = BitmapFactory.decodeResource(resources, R.drawable.mantlet0);
                bitmaps[1891] = BitmapFactory.decodeResource(resources, R.drawable.mantlet_away);
                bitmaps[1892] = BitmapFactory.decodeResource(resources, R.drawable.mantlet_dead);
                // Trebuchet frames use slot 1900 + N for trebuchetN. This stage covers N from 0 to
                // 9 (slots 1900 to 1909), and stage 3 continues with 10 to 26 in slots 1910 to
                // 1926. The full trebuchet run is therefore present only after both loaders have
                // finished.
                bitmaps[1900] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet0);
                bitmaps[1901] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet1);
                bitmaps[1902] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet2);
                bitmaps[1903] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet3);
                bitmaps[1904] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet4);
                bitmaps[1905] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet5);
                bitmaps[1906] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet6);
                bitmaps[1907] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet7);
                bitmaps[1908] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet8);
                bitmaps[1909] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet9);
                break;
            case 2:
                final int cameradistanceX3 = LivingBeing.cameradistanceX;
                // The milkmaid group at 80 to 87 uses the shared-copy layout with drawables
                // numbered like their offset. milkmaid2 and milkmaid6 are replaced by references
                // to slots 80 and 84, and slot 88 holds the single milkmaid_dead frame. No stage
                // writes 89 to 119.
                bitmaps[80] = BitmapFactory.decodeResource(resources, R.drawable.milkmaid0);
                bitmaps[81] = BitmapFactory.decodeResource(resources, R.drawable.milkmaid1);
                bitmaps[82] = bitmaps[80];
                bitmaps[83] = BitmapFactory.decodeResource(resources, R.drawable.milkmaid3);
                bitmaps[84] = BitmapFactory.decodeResource(resources, R.drawable.milkmaid4);
                bitmaps[85] = BitmapFactory.decodeResource(resources, R.drawable.milkmaid5);
                bitmaps[86] = bitmaps[84];
                bitmaps[87] = BitmapFactory.decodeResource(resources, R.drawable.milkmaid7);
                bitmaps[88] = BitmapFactory.decodeResource(resources, R.drawable.milkmaid_dead);
                // The butcher walk group at 120 to 127 repeats the layout, with 122 and 126
                // copying 120 and 124. butcher_dead does not go into 128; it is stored at 138,
                // after the second group.
                bitmaps[120] = BitmapFactory.decodeResource(resources, R.drawable.butcher0);
                bitmaps[121] = BitmapFactory.decodeResource(resources, R.drawable.butcher1);
                bitmaps[122] = bitmaps[120];
                bitmaps[123] = BitmapFactory.decodeResource(resources, R.drawable.butcher3);
                bitmaps[124] = BitmapFactory.decodeResource(resources, R.drawable.butcher4);
                bitmaps[125] = BitmapFactory.decodeResource(resources, R.drawable.butcher5);
                bitmaps[126] = bitmaps[124];
                bitmaps[127] = BitmapFactory.decodeResource(resources, R.drawable.butcher7);
                // The butcher_withpig group at 130 to 137 uses the same layout, and slot 138 then
                // gets butcher_dead. Slots 128, 129 and 139 to 151 stay untouched by every stage,
                // so code reading them gets whatever the caller's array held.
                bitmaps[130] = BitmapFactory.decodeResource(resources, R.drawable.butcher_withpig0);
                bitmaps[131] = BitmapFactory.decodeResource(resources, R.drawable.butcher_withpig1);
                bitmaps[132] = bitmaps[130];
                bitmaps[133] = BitmapFactory.decodeResource(resources, R.drawable.butcher_withpig3);
                bitmaps[134] = BitmapFactory.decodeResource(resources, R.drawable.butcher_withpig4);
                bitmaps[135] = BitmapFactory.decodeResource(resources, R.drawable.butcher_withpig5);
                bitmaps[136] = bitmaps[134];
                bitmaps[137] = BitmapFactory.decodeResource(resources, R.drawable.butcher_withpig7);
                bitmaps[138] = BitmapFactory.decodeResource(resources, R.drawable.butcher_dead);
                break;
            case 3:
                final int cameradistanceX4 = LivingBeing.cameradistanceX;
                // Continues the trebuchet run from stage 1 with the same rule, trebuchetN in 1900
                // + N: trebuchet10 goes to 1910 and trebuchet26 to 1926. The next slot, 1927,
                // takes trebuchet_destroyed, and no stage writes 1928 to 1939.
                bitmaps[1910] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet10);
                bitmaps[1911] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet11);
                bitmaps[1912] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet12);
                bitmaps[1913] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet13);
                bitmaps[1914] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet14);
                bitmaps[1915] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet15);
                bitmaps[1916] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet16);
                bitmaps[1917] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet17);
                bitmaps[1918] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet18);
                bitmaps[1919] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet19);
                bitmaps[1920] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet20);
                bitmaps[1921] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet21);
                bitmaps[1922] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet22);
                bitmaps[1923] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet23);
                bitmaps[1924] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet24);
                bitmaps[1925] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet25);
                bitmaps[1926] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet26);
                bitmaps[1927] = BitmapFactory.decodeResource(resources, R.drawable.trebuchet_destroyed);
                // Wolf tiles start here with slot = 1940 + tile number, from wolf_tile000 in 1940
                // to wolf_tile007 in 1947. That rule holds through stage 4 but not after it: stage
                // 5 puts wolf_tile075 in 2012, not 2015, and later batches shift further. A wolf
                // slot must therefore be looked up in these lists rather than computed.
                bitmaps[1940] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile000);
                bitmaps[1941] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile001);
                bitmaps[1942] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile002);
                bitmaps[1943] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile003);
                bitmaps[1944] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile004);
                bitmaps[1945] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile005);
                bitmaps[1946] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile006);
                bitmaps[1947] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile007);
                break;
            case 4:
                final int cameradistanceX5 = LivingBeing.cameradistanceX;
                // Two more wolf runs follow the 1940 + tile rule: tiles 015 to 029 fill 1955 to
                // 1969, and tiles 045 to 059 fill 1985 to 1999. Tiles 008 to 014 and 030 to 044
                // are not decoded, so slots 1948 to 1954 and 1970 to 1984 are left as the caller
                // had them.
                bitmaps[1955] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile015);
                bitmaps[1956] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile016);
                bitmaps[1957] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile017);
                bitmaps[1958] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile018);
                bitmaps[1959] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile019);
                bitmaps[1960] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile020);
                bitmaps[1961] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile021);
                bitmaps[1962] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile022);
                bitmaps[1963] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile023);
                bitmaps[1964] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile024);
                bitmaps[1965] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile025);
                bitmaps[1966] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile026);
                bitmaps[1967] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile027);
                bitmaps[1968] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile028);
                bitmaps[1969] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile029);
                bitmaps[1985] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile045);
                bitmaps[1986] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile046);
                bitmaps[1987] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile047);
                bitmaps[1988] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile048);
                bitmaps[1989] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile049);
                bitmaps[1990] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile050);
                bitmaps[1991] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile051);
                bitmaps[1992] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile052);
                bitmaps[1993] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile053);
                bitmaps[1994] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile054);
                bitmaps[1995] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile055);
                bitmaps[1996] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile056);
                bitmaps[1997] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile057);
                bitmaps[1998] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile058);
                bitmaps[1999] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile059);
                break;
            case 5:
                final int cameradistanceX6 = LivingBeing.cameradistanceX;
                // From here the wolf slots no longer equal 1940 + tile. wolf_tile075 to 086 fill
                // 2012 to 2023 (slot = tile + 1937), and wolf_tile105 to 116 fill 2039 to 2050
                // (slot = tile + 1934). For example, wolf_tile080 lands in 2017, whereas the
                // earlier rule would give 2020. No stage writes 2000 to 2011, 2024 to 2038 or 2051
                // to 2068.
                bitmaps[2012] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile075);
                bitmaps[2013] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile076);
                bitmaps[2014] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile077);
                bitmaps[2015] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile078);
                bitmaps[2016] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile079);
                bitmaps[2017] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile080);
                bitmaps[2018] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile081);
                bitmaps[2019] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile082);
                bitmaps[2020] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile083);
                bitmaps[2021] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile084);
                bitmaps[2022] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile085);
                bitmaps[2023] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile086);
                bitmaps[2039] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile105);
                bitmaps[2040] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile106);
                bitmaps[2041] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile107);
                bitmaps[2042] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile108);
                bitmaps[2043] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile109);
                bitmaps[2044] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile110);
                bitmaps[2045] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile111);
                bitmaps[2046] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile112);
                bitmaps[2047] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile113);
                bitmaps[2048] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile114);
                bitmaps[2049] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile115);
                bitmaps[2050] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile116);
                // wolf_tile135 is decoded twice, into 2069 and 2070, so those two slots hold
                // separate Bitmap objects from the same drawable rather than one shared reference.
                // The run resumes at 2071 with wolf_tile136, so tiles 136 to 143 use slot = tile +
                // 1935 and end at 2078.
                bitmaps[2069] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile135);
                bitmaps[2070] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile135);
                bitmaps[2071] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile136);
                bitmaps[2072] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile137);
                bitmaps[2073] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile138);
                bitmaps[2074] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile139);
                bitmaps[2075] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile140);
                bitmaps[2076] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile141);
                bitmaps[2077] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile142);
                bitmaps[2078] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile143);
                break;
            case 6:
                final int cameradistanceX7 = LivingBeing.cameradistanceX;
                // This stage's wolf tiles come in three runs, each with its own offset: 165 to 173
                // go into 2088 to 2096, 195 to 202 into 2109 to 2116, and 206 to 209 into 2117 to
                // 2120. Tiles 203 to 205 are not decoded, so the last two runs sit next to each
                // other in the slots even though the tile numbers jump from 202 to 206. No stage
                // writes 2079 to 2087 or 2097 to 2108.
                bitmaps[2088] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile165);
                bitmaps[2089] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile166);
                bitmaps[2090] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile167);
                bitmaps[2091] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile168);
                bitmaps[2092] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile169);
                bitmaps[2093] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile170);
                bitmaps[2094] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile171);
                bitmaps[2095] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile172);
                bitmaps[2096] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile173);
                bitmaps[2109] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile195);
                bitmaps[2110] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile196);
                bitmaps[2111] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile197);
                bitmaps[2112] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile198);
                bitmaps[2113] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile199);
                bitmaps[2114] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile200);
                bitmaps[2115] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile201);
                bitmaps[2116] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile202);
                bitmaps[2117] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile206);
                bitmaps[2118] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile207);
                bitmaps[2119] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile208);
                bitmaps[2120] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile209);
                break;
            case 7:
                final int cameradistanceX8 = LivingBeing.cameradistanceX;
                // Wolf tiles 225 to 232 fill 2133 to 2140, and tiles 236 to 239 fill 2143 to 2146.
                // The two slots between them, 2141 and 2142, hold the viking boat frames decoded
                // just below, so this wolf batch is split around them.
                bitmaps[2133] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile225);
                bitmaps[2134] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile226);
                bitmaps[2135] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile227);
                bitmaps[2136] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile228);
                bitmaps[2137] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile229);
                bitmaps[2138] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile230);
                bitmaps[2139] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile231);
                bitmaps[2140] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile232);
                bitmaps[2143] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile236);
                bitmaps[2144] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile237);
                bitmaps[2145] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile238);
                bitmaps[2146] = BitmapFactory.decodeResource(resources, R.drawable.wolf_tile239);
                // The viking boat slots are stored after 2143 to 2146 even though they sit at 2141
                // and 2142. None of these lines reads another slot, so their order among
                // themselves has no effect on the result. The remaining boat frames take 2147 to
                // 2152, right after the last wolf tile.
                bitmaps[2141] = BitmapFactory.decodeResource(resources, R.drawable.viking_boat_idle);
                bitmaps[2142] = BitmapFactory.decodeResource(resources, R.drawable.viking_boat_idle_frontpart);
                bitmaps[2147] = BitmapFactory.decodeResource(resources, R.drawable.viking_boat_idle_away);
                bitmaps[2148] = BitmapFactory.decodeResource(resources, R.drawable.viking_boat_idle_away_frontpart);
                bitmaps[2149] = BitmapFactory.decodeResource(resources, R.drawable.viking_boat_small_idle_frontpart);
                bitmaps[2150] = BitmapFactory.decodeResource(resources, R.drawable.viking_boat_small_idle_away_frontpart);
                bitmaps[2151] = BitmapFactory.decodeResource(resources, R.drawable.viking_boat_small_idle);
                bitmaps[2152] = BitmapFactory.decodeResource(resources, R.drawable.viking_boat_small_idle_away);
                // pigN maps to 2170 + N, from pig0 in 2170 to pig10 in 2180, and pig_dead follows
                // in 2181. Each frame has its own decode. No stage writes 2153 to 2169 or 2182 to
                // 2189.
                bitmaps[2170] = BitmapFactory.decodeResource(resources, R.drawable.pig0);
                bitmaps[2171] = BitmapFactory.decodeResource(resources, R.drawable.pig1);
                bitmaps[2172] = BitmapFactory.decodeResource(resources, R.drawable.pig2);
                bitmaps[2173] = BitmapFactory.decodeResource(resources, R.drawable.pig3);
                bitmaps[2174] = BitmapFactory.decodeResource(resources, R.drawable.pig4);
                bitmaps[2175] = BitmapFactory.decodeResource(resources, R.drawable.pig5);
                bitmaps[2176] = BitmapFactory.decodeResource(resources, R.drawable.pig6);
                bitmaps[2177] = BitmapFactory.decodeResource(resources, R.drawable.pig7);
                bitmaps[2178] = BitmapFactory.decodeResource(resources, R.drawable.pig8);
                bitmaps[2179] = BitmapFactory.decodeResource(resources, R.drawable.pig9);
                bitmaps[2180] = BitmapFactory.decodeResource(resources, R.drawable.pig10);
                bitmaps[2181] = BitmapFactory.decodeResource(resources, R.drawable.pig_dead);
                // knight_onfoot0 to 3 start a shared-copy group, with 2192 copying 2190. The other
                // half of the group, slots 2194 to 2197, is written by stage 8, so this group is
                // split across two loaders.
                bitmaps[2190] = BitmapFactory.decodeResource(resources, R.drawable.knight_onfoot0);
                bitmaps[2191] = BitmapFactory.decodeResource(resources, R.drawable.knight_onfoot1);
                bitmaps[2192] = bitmaps[2190];
                bitmaps[2193] = BitmapFactory.decodeResource(resources, R.drawable.knight_onfoot3);
                break;
            case 8:
                final int cameradistanceX9 = LivingBeing.cameradistanceX;
                // Completes the knight-on-foot group begun in stage 7: knight_onfoot4 to 7 go to
                // 2194 to 2197, with 2196 sharing 2194's Bitmap. That copy reads only the slot
                // stored a line earlier in this same stage, so it does not depend on stage 7
                // having run.
                bitmaps[2194] = BitmapFactory.decodeResource(resources, R.drawable.knight_onfoot4);
                bitmaps[2195] = BitmapFactory.decodeResource(resources, R.drawable.knight_onfoot5);
                bitmaps[2196] = bitmaps[2194];
                bitmaps[2197] = BitmapFactory.decodeResource(resources, R.drawable.knight_onfoot7);
                // knight_onfoot8 to 24 map to slot 2192 + N, so knight_onfoot8 lands in 2200 and
                // knight_onfoot24 in 2216. No stage writes 2198, 2199 or 2217 to 2219.
                bitmaps[2200] = BitmapFactory.decodeResource(resources, R.drawable.knight_onfoot8);
                bitmaps[2201] = BitmapFactory.decodeResource(resources, R.drawable.knight_onfoot9);
                bitmaps[2202] = BitmapFactory.decodeResource(resources, R.drawable.knight_onfoot10);
                bitmaps[2203] = BitmapFactory.decodeResource(resources, R.drawable.knight_onfoot11);
                bitmaps[2204] = BitmapFactory.decodeResource(resources, R.drawable.knight_onfoot12);
                bitmaps[2205] = BitmapFactory.decodeResource(resources, R.drawable.knight_onfoot13);
                bitmaps[2206] = BitmapFactory.decodeResource(resources, R.drawable.knight_onfoot14);
                bitmaps[2207] = BitmapFactory.decodeResource(resources, R.drawable.knight_onfoot15);
                bitmaps[2208] = BitmapFactory.decodeResource(resources, R.drawable.knight_onfoot16);
                bitmaps[2209] = BitmapFactory.decodeResource(resources, R.drawable.knight_onfoot17);
                bitmaps[2210] = BitmapFactory.decodeResource(resources, R.drawable.knight_onfoot18);
                bitmaps[2211] = BitmapFactory.decodeResource(resources, R.drawable.knight_onfoot19);
                bitmaps[2212] = BitmapFactory.decodeResource(resources, R.drawable.knight_onfoot20);
                bitmaps[2213] = BitmapFactory.decodeResource(resources, R.drawable.knight_onfoot21);
                bitmaps[2214] = BitmapFactory.decodeResource(resources, R.drawable.knight_onfoot22);
                bitmaps[2215] = BitmapFactory.decodeResource(resources, R.drawable.knight_onfoot23);
                bitmaps[2216] = BitmapFactory.decodeResource(resources, R.drawable.knight_onfoot24);

                // This chained assignment stores one decoded Bitmap in both 2220 and 2221. Java
                // evaluates the decode once, assigns that reference to 2220, then assigns the same
                // value to 2221. From here, crossbowman_N lands in 2221 + N, so crossbowman_1 is
                // in 2222 and crossbowman_12 in 2233.
                bitmaps[2221] = bitmaps[2220] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_0);
                bitmaps[2222] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_1);
                bitmaps[2223] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_2);
                bitmaps[2224] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_3);
                bitmaps[2225] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_4);
                bitmaps[2226] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_5);
                bitmaps[2227] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_6);
                bitmaps[2228] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_7);
                bitmaps[2229] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_8);
                bitmaps[2230] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_9);
                bitmaps[2231] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_10);
                bitmaps[2232] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_11);
                bitmaps[2233] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_12);
                // Slot 2234, which crossbowman_13 would take under the 2221 + N rule, copies 2232.
                // Slot 2238, crossbowman_17's place, copies 2236. As a result, crossbowman_13 and
                // crossbowman_17 are never decoded, and each of these pairs shares one Bitmap
                // object.
                bitmaps[2234] = bitmaps[2232];
                bitmaps[2235] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_14);
                bitmaps[2236] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_15);
                bitmaps[2237] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_16);
                bitmaps[2238] = bitmaps[2236];
                bitmaps[2239] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_18);
                bitmaps[2240] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_19);
                bitmaps[2241] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_20);
                bitmaps[2242] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_21);
                bitmaps[2243] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_22);
                bitmaps[2244] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_23);
                bitmaps[2245] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_24);
                bitmaps[2246] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_25);
                bitmaps[2247] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_26);
                bitmaps[2248] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_27);
                bitmaps[2249] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_28);
                // crossbowman_dead takes slot 2250, which is crossbowman_29's place under the 2221
                // + N rule. Frames 29 to 34 therefore move up by one, to 2251 to 2256 (slot = N +
                // 2222).
                bitmaps[2250] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_dead);
                bitmaps[2251] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_29);
                bitmaps[2252] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_30);
                bitmaps[2253] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_31);
                bitmaps[2254] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_32);
                bitmaps[2255] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_33);
                bitmaps[2256] = BitmapFactory.decodeResource(resources, R.drawable.crossbowman_34);
                break;
            case 9:
                // A delegated batch runs synchronously inside run(), so run() returns only after
                // the called method has stored its whole batch. The same holds for every
                // delegating case below.
                loadKnightsAndRams();
                break;
            case 10:
                // Stage 10 fills the spearman slots 2340 to 2355 except 2349, which stage 12
                // writes. The spearman range is complete only after both of those loaders have
                // finished.
                loadCrossbowmakersAndSpearmen();
                break;
            case 11:
                final int cameradistanceX12 = LivingBeing.cameradistanceX;
                // In the catapult move frames, the drawable suffix rises by 4 per slot:
                // catapult_move_10000 is slot 690, 10004 is 691 and 10028 is 697. The
                // catapult_move_30000 series repeats the pattern from slot 700. No stage writes
                // 698, 699 or 708 to 792.
                bitmaps[690] = BitmapFactory.decodeResource(resources, R.drawable.catapult_move_10000);
                bitmaps[691] = BitmapFactory.decodeResource(resources, R.drawable.catapult_move_10004);
                bitmaps[692] = BitmapFactory.decodeResource(resources, R.drawable.catapult_move_10008);
                bitmaps[693] = BitmapFactory.decodeResource(resources, R.drawable.catapult_move_10012);
                bitmaps[694] = BitmapFactory.decodeResource(resources, R.drawable.catapult_move_10016);
                bitmaps[695] = BitmapFactory.decodeResource(resources, R.drawable.catapult_move_10020);
                bitmaps[696] = BitmapFactory.decodeResource(resources, R.drawable.catapult_move_10024);
                bitmaps[697] = BitmapFactory.decodeResource(resources, R.drawable.catapult_move_10028);
                bitmaps[700] = BitmapFactory.decodeResource(resources, R.drawable.catapult_move_30000);
                bitmaps[701] = BitmapFactory.decodeResource(resources, R.drawable.catapult_move_30004);
                bitmaps[702] = BitmapFactory.decodeResource(resources, R.drawable.catapult_move_30008);
                bitmaps[703] = BitmapFactory.decodeResource(resources, R.drawable.catapult_move_30012);
                bitmaps[704] = BitmapFactory.decodeResource(resources, R.drawable.catapult_move_30016);
                bitmaps[705] = BitmapFactory.decodeResource(resources, R.drawable.catapult_move_30020);
                bitmaps[706] = BitmapFactory.decodeResource(resources, R.drawable.catapult_move_30024);
                bitmaps[707] = BitmapFactory.decodeResource(resources, R.drawable.catapult_move_30028);
                break;
            case 12:
                // loadSpearmanIdleAndArchers is the only writer of slot 2349 and of archer frames
                // 2361 to 2386. It must run for both the spearman and archer ranges to be
                // complete.
                loadSpearmanIdleAndArchers();
                break;
            case 13:
                // loadKingAndArchers writes the high king frames and continues the archer frames
                // past those of stage 12, from archer_new_42 into 2430 up to archer_new_62 in
                // 2450.
                loadKingAndArchers();
                break;
            case 14:
                // loadBearsAndLumberjacks writes the forward bear frames. Their away versions come
                // from stage 26.
                loadBearsAndLumberjacks();
                break;
            case 15:
                // Stages 15 and 16 both contribute ladderman frames, 2530 to 2539 here and 2540 to
                // 2548 in the next stage.
                loadCarriagesSpearcraftsmenAndLadderman();
                break;
            case 16:
                loadLadderAndWellWorkers();
                break;
            case 17:
                // Stages 17 and 18 both contribute maceman frames, 2600 to 2615 here and 2616 to
                // 2624 in the next stage.
                loadBallistasAndMacemen();
                break;
            case 18:
                loadMammothsAndBunnies();
                break;
            case 19:
                loadLiches();
                break;
            case 20:
                loadUndeadHandsAndUlfhednar();
                break;
            case 21:
                loadStonemasonsAndApplefarmers();
                break;
            case 22:
                // Stage 22 fills the lower catapult load and throw set at 841 to 864. The default
                // case fills the matching set 150 slots higher.
                loadCatapultFrames();
                break;
            case 23:
                loadBrewers();
                break;
            case 24:
                loadBowmakersAndBlacksmiths();
                break;
            case 25:
                loadMinersVikingsAndBakers();
                break;
            case 26:
                loadMillers();
                break;
            case 27:
                loadPriestsBeermaidsAndKings();
                break;
            case 28:
                loadKingsAndMushrooms();
                break;
            default:
                final int cameradistanceX30 = LivingBeing.cameradistanceX;
                // This case is reached by every stage value without its own case, including
                // negatives and values of 29 or more. Load frames take even suffixes 30000 to
                // 30030 into 991 to 1006, one slot per step of 2, and throw frames take odd
                // suffixes 30001 to 30015 into 1007 to 1014. The layout matches loadCatapultFrames
                // exactly, 150 slots higher: load_10000 is in 841 and load_30000 in 991.
                bitmaps[991] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_30000);
                bitmaps[992] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_30002);
                bitmaps[993] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_30004);
                bitmaps[994] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_30006);
                bitmaps[995] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_30008);
                bitmaps[996] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_30010);
                bitmaps[997] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_30012);
                bitmaps[998] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_30014);
                bitmaps[999] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_30016);
                bitmaps[1000] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_30018);
                bitmaps[1001] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_30020);
                bitmaps[1002] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_30022);
                bitmaps[1003] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_30024);
                bitmaps[1004] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_30026);
                bitmaps[1005] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_30028);
                bitmaps[1006] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_30030);
                bitmaps[1007] = BitmapFactory.decodeResource(resources, R.drawable.catapult_throw_30001);
                bitmaps[1008] = BitmapFactory.decodeResource(resources, R.drawable.catapult_throw_30003);
                bitmaps[1009] = BitmapFactory.decodeResource(resources, R.drawable.catapult_throw_30005);
                bitmaps[1010] = BitmapFactory.decodeResource(resources, R.drawable.catapult_throw_30007);
                bitmaps[1011] = BitmapFactory.decodeResource(resources, R.drawable.catapult_throw_30009);
                bitmaps[1012] = BitmapFactory.decodeResource(resources, R.drawable.catapult_throw_30011);
                bitmaps[1013] = BitmapFactory.decodeResource(resources, R.drawable.catapult_throw_30013);
                bitmaps[1014] = BitmapFactory.decodeResource(resources, R.drawable.catapult_throw_30015);
                break;
        }
    }

    /**
     * knightonhorse_N fills slot 2260 + N for N from 0 to 25, ending with knightonhorse_25 in
     * 2285. Each frame has its own decode, and none of these slots is shared. No stage writes 2257
     * to 2259 or 2286 to 2289.
     */
    private void loadKnightsAndRams() {
        final int cameradistance = LivingBeing.cameradistanceX;
        bitmaps[2260] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_0);
        bitmaps[2261] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_1);
        bitmaps[2262] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_2);
        bitmaps[2263] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_3);
        bitmaps[2264] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_4);
        bitmaps[2265] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_5);
        bitmaps[2266] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_6);
        bitmaps[2267] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_7);
        bitmaps[2268] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_8);
        bitmaps[2269] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_9);
        bitmaps[2270] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_10);
        bitmaps[2271] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_11);
        bitmaps[2272] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_12);
        bitmaps[2273] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_13);
        bitmaps[2274] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_14);
        bitmaps[2275] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_15);
        bitmaps[2276] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_16);
        bitmaps[2277] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_17);
        bitmaps[2278] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_18);
        bitmaps[2279] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_19);
        bitmaps[2280] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_20);
        bitmaps[2281] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_21);
        bitmaps[2282] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_22);
        bitmaps[2283] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_23);
        bitmaps[2284] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_24);
        bitmaps[2285] = BitmapFactory.decodeResource(resources, R.drawable.knightonhorse_25);

        // Battering ram frames follow the same linear rule from 2290: batteringramN is in slot
        // 2290 + N, so batteringram18 ends the run at 2308. Slot 2309 is not written by any stage.
        bitmaps[2290] = BitmapFactory.decodeResource(resources, R.drawable.batteringram0);
        bitmaps[2291] = BitmapFactory.decodeResource(resources, R.drawable.batteringram1);
        bitmaps[2292] = BitmapFactory.decodeResource(resources, R.drawable.batteringram2);
        bitmaps[2293] = BitmapFactory.decodeResource(resources, R.drawable.batteringram3);
        bitmaps[2294] = BitmapFactory.decodeResource(resources, R.drawable.batteringram4);
        bitmaps[2295] = BitmapFactory.decodeResource(resources, R.drawable.batteringram5);
        bitmaps[2296] = BitmapFactory.decodeResource(resources, R.drawable.batteringram6);
        bitmaps[2297] = BitmapFactory.decodeResource(resources, R.drawable.batteringram7);
        bitmaps[2298] = BitmapFactory.decodeResource(resources, R.drawable.batteringram8);
        bitmaps[2299] = BitmapFactory.decodeResource(resources, R.drawable.batteringram9);
        bitmaps[2300] = BitmapFactory.decodeResource(resources, R.drawable.batteringram10);
        bitmaps[2301] = BitmapFactory.decodeResource(resources, R.drawable.batteringram11);
        bitmaps[2302] = BitmapFactory.decodeResource(resources, R.drawable.batteringram12);
        bitmaps[2303] = BitmapFactory.decodeResource(resources, R.drawable.batteringram13);
        bitmaps[2304] = BitmapFactory.decodeResource(resources, R.drawable.batteringram14);
        bitmaps[2305] = BitmapFactory.decodeResource(resources, R.drawable.batteringram15);
        bitmaps[2306] = BitmapFactory.decodeResource(resources, R.drawable.batteringram16);
        bitmaps[2307] = BitmapFactory.decodeResource(resources, R.drawable.batteringram17);
        bitmaps[2308] = BitmapFactory.decodeResource(resources, R.drawable.batteringram18);
    }

    /**
     * Three crossbowmaker groups in the shared-copy layout start at 2310, 2320 and 2330. Their
     * drawable numbers do not follow slot order: the 2310 group uses crossbowmaker_0 to 7, the
     * 2320 group uses 16 to 23, and the 2330 group uses 8 to 15, with crossbowmaker_24 placed in
     * 2338. crossbowmaker_2 and crossbowmaker_6 are never decoded.
     */
    private void loadCrossbowmakersAndSpearmen() {
        final int cameradistance = LivingBeing.cameradistanceX;
        bitmaps[2310] = BitmapFactory.decodeResource(resources, R.drawable.crossbowmaker_0);
        bitmaps[2311] = BitmapFactory.decodeResource(resources, R.drawable.crossbowmaker_1);
        bitmaps[2312] = bitmaps[2310];
        bitmaps[2313] = BitmapFactory.decodeResource(resources, R.drawable.crossbowmaker_3);
        bitmaps[2314] = BitmapFactory.decodeResource(resources, R.drawable.crossbowmaker_4);
        bitmaps[2315] = BitmapFactory.decodeResource(resources, R.drawable.crossbowmaker_5);
        bitmaps[2316] = bitmaps[2314];
        bitmaps[2317] = BitmapFactory.decodeResource(resources, R.drawable.crossbowmaker_7);

        // crossbowmaker_16 to 23 go into 2320 to 2327, with 2322 and 2326 copying 2320 and 2324,
        // so crossbowmaker_18 and crossbowmaker_22 are never decoded.
        bitmaps[2320] = BitmapFactory.decodeResource(resources, R.drawable.crossbowmaker_16);
        bitmaps[2321] = BitmapFactory.decodeResource(resources, R.drawable.crossbowmaker_17);
        bitmaps[2322] = bitmaps[2320];
        bitmaps[2323] = BitmapFactory.decodeResource(resources, R.drawable.crossbowmaker_19);
        bitmaps[2324] = BitmapFactory.decodeResource(resources, R.drawable.crossbowmaker_20);
        bitmaps[2325] = BitmapFactory.decodeResource(resources, R.drawable.crossbowmaker_21);
        bitmaps[2326] = bitmaps[2324];
        bitmaps[2327] = BitmapFactory.decodeResource(resources, R.drawable.crossbowmaker_23);

        // crossbowmaker_8 to 15 go into 2330 to 2337, with 2332 and 2336 as copies, and
        // crossbowmaker_24 sits alone in 2338. No stage writes 2318, 2319, 2328, 2329 or 2339.
        bitmaps[2330] = BitmapFactory.decodeResource(resources, R.drawable.crossbowmaker_8);
        bitmaps[2331] = BitmapFactory.decodeResource(resources, R.drawable.crossbowmaker_9);
        bitmaps[2332] = bitmaps[2330];
        bitmaps[2333] = BitmapFactory.decodeResource(resources, R.drawable.crossbowmaker_11);
        bitmaps[2334] = BitmapFactory.decodeResource(resources, R.drawable.crossbowmaker_12);
        bitmaps[2335] = BitmapFactory.decodeResource(resources, R.drawable.crossbowmaker_13);
        bitmaps[2336] = bitmaps[2334];
        bitmaps[2337] = BitmapFactory.decodeResource(resources, R.drawable.crossbowmaker_15);
        bitmaps[2338] = BitmapFactory.decodeResource(resources, R.drawable.crossbowmaker_24);

        // The spearman walk group at 2340 to 2347 uses the shared-copy layout, and spearman_8 is
        // placed in 2348. Slot 2349, between this group and the next run, is filled by stage 12
        // with spearman_idle_away2, not here.
        bitmaps[2340] = BitmapFactory.decodeResource(resources, R.drawable.spearman_0);
        bitmaps[2341] = BitmapFactory.decodeResource(resources, R.drawable.spearman_1);
        bitmaps[2342] = bitmaps[2340];
        bitmaps[2343] = BitmapFactory.decodeResource(resources, R.drawable.spearman_3);
        bitmaps[2344] = BitmapFactory.decodeResource(resources, R.drawable.spearman_4);
        bitmaps[2345] = BitmapFactory.decodeResource(resources, R.drawable.spearman_5);
        bitmaps[2346] = bitmaps[2344];
        bitmaps[2347] = BitmapFactory.decodeResource(resources, R.drawable.spearman_7);
        bitmaps[2348] = BitmapFactory.decodeResource(resources, R.drawable.spearman_8);

        // spearman_9 to 13 map to 2341 + N, from spearman_9 in 2350 to spearman_13 in 2354, and
        // spearman_17 takes 2355. spearman_14 to 16 are not decoded.
        bitmaps[2350] = BitmapFactory.decodeResource(resources, R.drawable.spearman_9);
        bitmaps[2351] = BitmapFactory.decodeResource(resources, R.drawable.spearman_10);
        bitmaps[2352] = BitmapFactory.decodeResource(resources, R.drawable.spearman_11);
        bitmaps[2353] = BitmapFactory.decodeResource(resources, R.drawable.spearman_12);
        bitmaps[2354] = BitmapFactory.decodeResource(resources, R.drawable.spearman_13);
        bitmaps[2355] = BitmapFactory.decodeResource(resources, R.drawable.spearman_17);
    }

    /**
     * Same layout as the default case, 150 slots lower. catapult_load_10000 to 10030 use even
     * suffixes, one slot per step of 2, filling 841 to 856, and catapult_throw_10001 to 10015 use
     * odd suffixes, filling 857 to 864. For example, load_10010 goes to 841 + 10 / 2 = 846.
     */
    private void loadCatapultFrames() {
        final int cameradistance = LivingBeing.cameradistanceX;
        bitmaps[841] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_10000);
        bitmaps[842] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_10002);
        bitmaps[843] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_10004);
        bitmaps[844] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_10006);
        bitmaps[845] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_10008);
        bitmaps[846] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_10010);
        bitmaps[847] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_10012);
        bitmaps[848] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_10014);
        bitmaps[849] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_10016);
        bitmaps[850] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_10018);
        bitmaps[851] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_10020);
        bitmaps[852] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_10022);
        bitmaps[853] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_10024);
        bitmaps[854] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_10026);
        bitmaps[855] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_10028);
        bitmaps[856] = BitmapFactory.decodeResource(resources, R.drawable.catapult_load_10030);
        bitmaps[857] = BitmapFactory.decodeResource(resources, R.drawable.catapult_throw_10001);
        bitmaps[858] = BitmapFactory.decodeResource(resources, R.drawable.catapult_throw_10003);
        bitmaps[859] = BitmapFactory.decodeResource(resources, R.drawable.catapult_throw_10005);
        bitmaps[860] = BitmapFactory.decodeResource(resources, R.drawable.catapult_throw_10007);
        bitmaps[861] = BitmapFactory.decodeResource(resources, R.drawable.catapult_throw_10009);
        bitmaps[862] = BitmapFactory.decodeResource(resources, R.drawable.catapult_throw_10011);
        bitmaps[863] = BitmapFactory.decodeResource(resources, R.drawable.catapult_throw_10013);
        bitmaps[864] = BitmapFactory.decodeResource(resources, R.drawable.catapult_throw_10015);
    }

    private void loadSpearmanIdleAndArchers() {
        final int cameradistance = LivingBeing.cameradistanceX;
        // The four spearman idle frames go into 2357, 2358, 2360 and then 2349. That last slot
        // lies below the others, inside the range stage 10 fills. No stage writes 2356 or 2359, so
        // the idle frames are not contiguous and must be indexed as placed here.
        bitmaps[2357] = BitmapFactory.decodeResource(resources, R.drawable.spearman_idle_1);
        bitmaps[2358] = BitmapFactory.decodeResource(resources, R.drawable.spearman_idle_2);
        bitmaps[2360] = BitmapFactory.decodeResource(resources, R.drawable.spearman_idle_away1);
        bitmaps[2349] = BitmapFactory.decodeResource(resources, R.drawable.spearman_idle_away2);

        // archer_new_N lands in slot 2345 + N for N from 16 to 41, so archer_new_16 is in 2361 and
        // archer_new_41 in 2386. Each frame has its own decode. No stage writes 2387 to 2389.
        bitmaps[2361] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_16);
        bitmaps[2362] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_17);
        bitmaps[2363] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_18);
        bitmaps[2364] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_19);
        bitmaps[2365] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_20);
        bitmaps[2366] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_21);
        bitmaps[2367] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_22);
        bitmaps[2368] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_23);
        bitmaps[2369] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_24);
        bitmaps[2370] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_25);
        bitmaps[2371] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_26);
        bitmaps[2372] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_27);
        bitmaps[2373] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_28);
        bitmaps[2374] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_29);
        bitmaps[2375] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_30);
        bitmaps[2376] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_31);
        bitmaps[2377] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_32);
        bitmaps[2378] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_33);
        bitmaps[2379] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_34);
        bitmaps[2380] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_35);
        bitmaps[2381] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_36);
        bitmaps[2382] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_37);
        bitmaps[2383] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_38);
        bitmaps[2384] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_39);
        bitmaps[2385] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_40);
        bitmaps[2386] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_41);
    }

    private void loadKingAndArchers() {
        final int cameradistance = LivingBeing.cameradistanceX;
        // kingN maps to slot 2349 + N for N from 41 to 72, from king41 in 2390 to king72 in 2421.
        // The lower-numbered king frames are spread over stages 27 and 28, in 590 to 629 and 793
        // to 796.
        bitmaps[2390] = BitmapFactory.decodeResource(resources, R.drawable.king41);
        bitmaps[2391] = BitmapFactory.decodeResource(resources, R.drawable.king42);
        bitmaps[2392] = BitmapFactory.decodeResource(resources, R.drawable.king43);
        bitmaps[2393] = BitmapFactory.decodeResource(resources, R.drawable.king44);
        bitmaps[2394] = BitmapFactory.decodeResource(resources, R.drawable.king45);
        bitmaps[2395] = BitmapFactory.decodeResource(resources, R.drawable.king46);
        bitmaps[2396] = BitmapFactory.decodeResource(resources, R.drawable.king47);
        bitmaps[2397] = BitmapFactory.decodeResource(resources, R.drawable.king48);
        bitmaps[2398] = BitmapFactory.decodeResource(resources, R.drawable.king49);
        bitmaps[2399] = BitmapFactory.decodeResource(resources, R.drawable.king50);
        bitmaps[2400] = BitmapFactory.decodeResource(resources, R.drawable.king51);
        bitmaps[2401] = BitmapFactory.decodeResource(resources, R.drawable.king52);
        bitmaps[2402] = BitmapFactory.decodeResource(resources, R.drawable.king53);
        bitmaps[2403] = BitmapFactory.decodeResource(resources, R.drawable.king54);
        bitmaps[2404] = BitmapFactory.decodeResource(resources, R.drawable.king55);
        bitmaps[2405] = BitmapFactory.decodeResource(resources, R.drawable.king56);
        bitmaps[2406] = BitmapFactory.decodeResource(resources, R.drawable.king57);
        bitmaps[2407] = BitmapFactory.decodeResource(resources, R.drawable.king58);
        bitmaps[2408] = BitmapFactory.decodeResource(resources, R.drawable.king59);
        bitmaps[2409] = BitmapFactory.decodeResource(resources, R.drawable.king60);
        bitmaps[2410] = BitmapFactory.decodeResource(resources, R.drawable.king61);
        bitmaps[2411] = BitmapFactory.decodeResource(resources, R.drawable.king62);
        bitmaps[2412] = BitmapFactory.decodeResource(resources, R.drawable.king63);
        bitmaps[2413] = BitmapFactory.decodeResource(resources, R.drawable.king64);
        bitmaps[2414] = BitmapFactory.decodeResource(resources, R.drawable.king65);
        bitmaps[2415] = BitmapFactory.decodeResource(resources, R.drawable.king66);
        bitmaps[2416] = BitmapFactory.decodeResource(resources, R.drawable.king67);
        bitmaps[2417] = BitmapFactory.decodeResource(resources, R.drawable.king68);
        bitmaps[2418] = BitmapFactory.decodeResource(resources, R.drawable.king69);
        bitmaps[2419] = BitmapFactory.decodeResource(resources, R.drawable.king70);
        bitmaps[2420] = BitmapFactory.decodeResource(resources, R.drawable.king71);
        bitmaps[2421] = BitmapFactory.decodeResource(resources, R.drawable.king72);

        // archer_new_N maps to slot 2388 + N for N from 42 to 62, so archer_new_42 is in 2430 and
        // archer_new_62 in 2450. No stage writes 2422 to 2429 or 2451 to 2459.
        bitmaps[2430] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_42);
        bitmaps[2431] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_43);
        bitmaps[2432] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_44);
        bitmaps[2433] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_45);
        bitmaps[2434] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_46);
        bitmaps[2435] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_47);
        bitmaps[2436] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_48);
        bitmaps[2437] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_49);
        bitmaps[2438] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_50);
        bitmaps[2439] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_51);
        bitmaps[2440] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_52);
        bitmaps[2441] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_53);
        bitmaps[2442] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_54);
        bitmaps[2443] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_55);
        bitmaps[2444] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_56);
        bitmaps[2445] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_57);
        bitmaps[2446] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_58);
        bitmaps[2447] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_59);
        bitmaps[2448] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_60);
        bitmaps[2449] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_61);
        bitmaps[2450] = BitmapFactory.decodeResource(resources, R.drawable.archer_new_62);
    }

    private void loadBearsAndLumberjacks() {
        final int cameradistance = LivingBeing.cameradistanceX;
        // Forward bear frames fill 152 to 162 in this order: two walking, six attacking, two idle,
        // then bear_dead. Their away versions are filled by stage 26 at 538 to 548. No stage
        // writes slots 163 to 165.
        bitmaps[152] = BitmapFactory.decodeResource(resources, R.drawable.bear_walking0);
        bitmaps[153] = BitmapFactory.decodeResource(resources, R.drawable.bear_walking1);
        bitmaps[154] = BitmapFactory.decodeResource(resources, R.drawable.bear_attacking0);
        bitmaps[155] = BitmapFactory.decodeResource(resources, R.drawable.bear_attacking1);
        bitmaps[156] = BitmapFactory.decodeResource(resources, R.drawable.bear_attacking2);
        bitmaps[157] = BitmapFactory.decodeResource(resources, R.drawable.bear_attacking3);
        bitmaps[158] = BitmapFactory.decodeResource(resources, R.drawable.bear_attacking4);
        bitmaps[159] = BitmapFactory.decodeResource(resources, R.drawable.bear_attacking5);
        bitmaps[160] = BitmapFactory.decodeResource(resources, R.drawable.bear_idle0);
        bitmaps[161] = BitmapFactory.decodeResource(resources, R.drawable.bear_idle1);
        bitmaps[162] = BitmapFactory.decodeResource(resources, R.drawable.bear_dead);

        // lumberjack34 to 37 fill 166 to 169, ahead of the lower-numbered lumberjack frames. In
        // this method, slot order does not follow drawable numbers.
        bitmaps[166] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack34);
        bitmaps[167] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack35);
        bitmaps[168] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack36);
        bitmaps[169] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack37);

        // Two four-slot groups, 170 to 173 and 174 to 177, each decode three frames and make their
        // third slot a copy of the first. 172 shares 170's lumberjack17 and 176 shares 174's
        // lumberjack21, so lumberjack19 and lumberjack23 are never decoded.
        bitmaps[170] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack17);
        bitmaps[171] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack18);
        bitmaps[172] = bitmaps[170];
        bitmaps[173] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack20);

        bitmaps[174] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack21);
        bitmaps[175] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack22);
        bitmaps[176] = bitmaps[174];
        bitmaps[177] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack24);

        // lumberjack25 to 33 map to slot 153 + N, from lumberjack25 in 178 to lumberjack33 in 186,
        // and lumberjack16 is placed after them, in 187.
        bitmaps[178] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack25);
        bitmaps[179] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack26);
        bitmaps[180] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack27);
        bitmaps[181] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack28);
        bitmaps[182] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack29);
        bitmaps[183] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack30);
        bitmaps[184] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack31);
        bitmaps[185] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack32);
        bitmaps[186] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack33);
        bitmaps[187] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack16);

        // lumberjack8 to 15 map to slot 180 + N, filling 188 to 195 with separate decodes and no
        // shared slots.
        bitmaps[188] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack8);
        bitmaps[189] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack9);
        bitmaps[190] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack10);
        bitmaps[191] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack11);
        bitmaps[192] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack12);
        bitmaps[193] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack13);
        bitmaps[194] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack14);
        bitmaps[195] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack15);

        // lumberjack0 to 7 use the shared-copy layout in 196 to 203, with 198 and 202 copying 196
        // and 200, so lumberjack2 and lumberjack6 are never decoded.
        bitmaps[196] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack0);
        bitmaps[197] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack1);
        bitmaps[198] = bitmaps[196];
        bitmaps[199] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack3);
        bitmaps[200] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack4);
        bitmaps[201] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack5);
        bitmaps[202] = bitmaps[200];
        bitmaps[203] = BitmapFactory.decodeResource(resources, R.drawable.lumberjack7);

        // Slot 204 holds its own decode of the empty_pixel drawable. No stage writes 205 to 209.
        bitmaps[204] = BitmapFactory.decodeResource(resources, R.drawable.empty_pixel);
    }

    private void loadCarriagesSpearcraftsmenAndLadderman() {
        final int cameradistance = LivingBeing.cameradistanceX;
        // carriageN maps to slot 2460 + N for N from 0 to 15, filling 2460 to 2475, and
        // carriage_dead takes 2476. Each of these slots has its own decode. No stage writes 2477
        // to 2499.
        bitmaps[2460] = BitmapFactory.decodeResource(resources, R.drawable.carriage0);
        bitmaps[2461] = BitmapFactory.decodeResource(resources, R.drawable.carriage1);
        bitmaps[2462] = BitmapFactory.decodeResource(resources, R.drawable.carriage2);
        bitmaps[2463] = BitmapFactory.decodeResource(resources, R.drawable.carriage3);
        bitmaps[2464] = BitmapFactory.decodeResource(resources, R.drawable.carriage4);
        bitmaps[2465] = BitmapFactory.decodeResource(resources, R.drawable.carriage5);
        bitmaps[2466] = BitmapFactory.decodeResource(resources, R.drawable.carriage6);
        bitmaps[2467] = BitmapFactory.decodeResource(resources, R.drawable.carriage7);
        bitmaps[2468] = BitmapFactory.decodeResource(resources, R.drawable.carriage8);
        bitmaps[2469] = BitmapFactory.decodeResource(resources, R.drawable.carriage9);

        bitmaps[2470] = BitmapFactory.decodeResource(resources, R.drawable.carriage10);
        bitmaps[2471] = BitmapFactory.decodeResource(resources, R.drawable.carriage11);
        bitmaps[2472] = BitmapFactory.decodeResource(resources, R.drawable.carriage12);
        bitmaps[2473] = BitmapFactory.decodeResource(resources, R.drawable.carriage13);
        bitmaps[2474] = BitmapFactory.decodeResource(resources, R.drawable.carriage14);
        bitmaps[2475] = BitmapFactory.decodeResource(resources, R.drawable.carriage15);
        bitmaps[2476] = BitmapFactory.decodeResource(resources, R.drawable.carriage_dead);

        // spearcraftsman_0 to 7 use the shared-copy layout at 2500 to 2507, with 2502 and 2506 as
        // copies of 2500 and 2504.
        bitmaps[2500] = BitmapFactory.decodeResource(resources, R.drawable.spearcraftsman_0);
        bitmaps[2501] = BitmapFactory.decodeResource(resources, R.drawable.spearcraftsman_1);
        bitmaps[2502] = bitmaps[2500];
        bitmaps[2503] = BitmapFactory.decodeResource(resources, R.drawable.spearcraftsman_3);
        bitmaps[2504] = BitmapFactory.decodeResource(resources, R.drawable.spearcraftsman_4);
        bitmaps[2505] = BitmapFactory.decodeResource(resources, R.drawable.spearcraftsman_5);
        bitmaps[2506] = bitmaps[2504];
        bitmaps[2507] = BitmapFactory.decodeResource(resources, R.drawable.spearcraftsman_7);

        // Unlike the groups around it, 2510 to 2517 decode all eight frames, spearcraftsman_16 to
        // 23, with no shared slots, so each of these slots holds its own Bitmap.
        bitmaps[2510] = BitmapFactory.decodeResource(resources, R.drawable.spearcraftsman_16);
        bitmaps[2511] = BitmapFactory.decodeResource(resources, R.drawable.spearcraftsman_17);
        bitmaps[2512] = BitmapFactory.decodeResource(resources, R.drawable.spearcraftsman_18);
        bitmaps[2513] = BitmapFactory.decodeResource(resources, R.drawable.spearcraftsman_19);
        bitmaps[2514] = BitmapFactory.decodeResource(resources, R.drawable.spearcraftsman_20);
        bitmaps[2515] = BitmapFactory.decodeResource(resources, R.drawable.spearcraftsman_21);
        bitmaps[2516] = BitmapFactory.decodeResource(resources, R.drawable.spearcraftsman_22);
        bitmaps[2517] = BitmapFactory.decodeResource(resources, R.drawable.spearcraftsman_23);

        // spearcraftsman_8 to 15 return to the shared-copy layout at 2520 to 2527, and
        // spearcraftsman_24 sits alone at 2528. No stage writes 2508, 2509, 2518, 2519 or 2529.
        bitmaps[2520] = BitmapFactory.decodeResource(resources, R.drawable.spearcraftsman_8);
        bitmaps[2521] = BitmapFactory.decodeResource(resources, R.drawable.spearcraftsman_9);
        bitmaps[2522] = bitmaps[2520];
        bitmaps[2523] = BitmapFactory.decodeResource(resources, R.drawable.spearcraftsman_11);
        bitmaps[2524] = BitmapFactory.decodeResource(resources, R.drawable.spearcraftsman_12);
        bitmaps[2525] = BitmapFactory.decodeResource(resources, R.drawable.spearcraftsman_13);
        bitmaps[2526] = bitmaps[2524];
        bitmaps[2527] = BitmapFactory.decodeResource(resources, R.drawable.spearcraftsman_15);
        bitmaps[2528] = BitmapFactory.decodeResource(resources, R.drawable.spearcraftsman_24);

        // ladderman_0 to 7 fill 2530 to 2537 in the shared-copy layout, and the two idle frames
        // take 2538 and 2539. The ladderman run continues in stage 16 from slot 2540.
        bitmaps[2530] = BitmapFactory.decodeResource(resources, R.drawable.ladderman_0);
        bitmaps[2531] = BitmapFactory.decodeResource(resources, R.drawable.ladderman_1);
        bitmaps[2532] = bitmaps[2530];
        bitmaps[2533] = BitmapFactory.decodeResource(resources, R.drawable.ladderman_3);
        bitmaps[2534] = BitmapFactory.decodeResource(resources, R.drawable.ladderman_4);
        bitmaps[2535] = BitmapFactory.decodeResource(resources, R.drawable.ladderman_5);
        bitmaps[2536] = bitmaps[2534];
        bitmaps[2537] = BitmapFactory.decodeResource(resources, R.drawable.ladderman_7);
        bitmaps[2538] = BitmapFactory.decodeResource(resources, R.drawable.ladderman_idle0);
        bitmaps[2539] = BitmapFactory.decodeResource(resources, R.drawable.ladderman_idle1);
    }

    private void loadLadderAndWellWorkers() {
        final int cameradistance = LivingBeing.cameradistanceX;
        // This chained assignment decodes ladderman_8 once and stores the same reference in both
        // 2541 and 2540. ladderman_10 and ladderman_11 follow in 2542 and 2543, and ladderman_9 is
        // never decoded.
        bitmaps[2540] = bitmaps[2541] = BitmapFactory.decodeResource(resources, R.drawable.ladderman_8);
        bitmaps[2542] = BitmapFactory.decodeResource(resources, R.drawable.ladderman_10);
        bitmaps[2543] = BitmapFactory.decodeResource(resources, R.drawable.ladderman_11);

        // A four-slot ladderman group at 2544 to 2547 repeats 2544 in 2546, so ladderman_14 is not
        // decoded. ladderman_16 then sits alone in 2548. Slot 2549 is not written by any stage.
        bitmaps[2544] = BitmapFactory.decodeResource(resources, R.drawable.ladderman_12);
        bitmaps[2545] = BitmapFactory.decodeResource(resources, R.drawable.ladderman_13);
        bitmaps[2546] = bitmaps[2544];
        bitmaps[2547] = BitmapFactory.decodeResource(resources, R.drawable.ladderman_15);

        bitmaps[2548] = BitmapFactory.decodeResource(resources, R.drawable.ladderman_16);
        // wellworker_0 to 7 use the shared-copy layout at 2550 to 2557, with 2552 and 2556 as
        // copies. The copy into 2552 needs only 2550 to be stored already, which the line above
        // does.
        bitmaps[2550] = BitmapFactory.decodeResource(resources, R.drawable.wellworker_0);
        bitmaps[2551] = BitmapFactory.decodeResource(resources, R.drawable.wellworker_1);
        bitmaps[2552] = bitmaps[2550];

        bitmaps[2553] = BitmapFactory.decodeResource(resources, R.drawable.wellworker_3);
        bitmaps[2554] = BitmapFactory.decodeResource(resources, R.drawable.wellworker_4);
        bitmaps[2555] = BitmapFactory.decodeResource(resources, R.drawable.wellworker_5);
        bitmaps[2556] = bitmaps[2554];
        bitmaps[2557] = BitmapFactory.decodeResource(resources, R.drawable.wellworker_7);

        // wellworker_8 to 15 fill 2560 to 2567 in the same way, with 2562 and 2566 copying 2560
        // and 2564.
        bitmaps[2560] = BitmapFactory.decodeResource(resources, R.drawable.wellworker_8);
        bitmaps[2561] = BitmapFactory.decodeResource(resources, R.drawable.wellworker_9);
        bitmaps[2562] = bitmaps[2560];

        bitmaps[2563] = BitmapFactory.decodeResource(resources, R.drawable.wellworker_11);
        bitmaps[2564] = BitmapFactory.decodeResource(resources, R.drawable.wellworker_12);
        bitmaps[2565] = BitmapFactory.decodeResource(resources, R.drawable.wellworker_13);
        bitmaps[2566] = bitmaps[2564];
        bitmaps[2567] = BitmapFactory.decodeResource(resources, R.drawable.wellworker_15);

        // The single well worker frames go as follows: 17 and 18 into 2568 and 2569, 16 into 2558,
        // just after the first group, and 19 and 20 into 2570 and 2571. Slot 2559 is written by no
        // stage.
        bitmaps[2568] = BitmapFactory.decodeResource(resources, R.drawable.wellworker_17);
        bitmaps[2569] = BitmapFactory.decodeResource(resources, R.drawable.wellworker_18);
        bitmaps[2558] = BitmapFactory.decodeResource(resources, R.drawable.wellworker_16);
        bitmaps[2570] = BitmapFactory.decodeResource(resources, R.drawable.wellworker_19);
        bitmaps[2571] = BitmapFactory.decodeResource(resources, R.drawable.wellworker_20);
    }

    private void loadBallistasAndMacemen() {
        final int cameradistance = LivingBeing.cameradistanceX;
        // Besides the ballista and maceman frames, this method first stores five
        // stonemason_recropped_animation frames in reverse: animation04 in 2575 down to
        // animation00 in 2579. A forward walk over 2575 to 2579 therefore meets the frames from 04
        // to 00. No stage writes 2572 to 2574, and the other stonemason frames are in stage 21, at
        // 210 to 228.
        bitmaps[2575] = BitmapFactory.decodeResource(resources, R.drawable.stonemason_recropped_animation04);
        bitmaps[2576] = BitmapFactory.decodeResource(resources, R.drawable.stonemason_recropped_animation03);
        bitmaps[2577] = BitmapFactory.decodeResource(resources, R.drawable.stonemason_recropped_animation02);
        bitmaps[2578] = BitmapFactory.decodeResource(resources, R.drawable.stonemason_recropped_animation01);
        bitmaps[2579] = BitmapFactory.decodeResource(resources, R.drawable.stonemason_recropped_animation00);

        // ballista_NN maps to slot 2580 + NN for NN from 00 to 15, so ballista_15 is in 2595. Each
        // of these slots has its own decode. No stage writes 2596 to 2599.
        bitmaps[2580] = BitmapFactory.decodeResource(resources, R.drawable.ballista_00);
        bitmaps[2581] = BitmapFactory.decodeResource(resources, R.drawable.ballista_01);
        bitmaps[2582] = BitmapFactory.decodeResource(resources, R.drawable.ballista_02);
        bitmaps[2583] = BitmapFactory.decodeResource(resources, R.drawable.ballista_03);
        bitmaps[2584] = BitmapFactory.decodeResource(resources, R.drawable.ballista_04);
        bitmaps[2585] = BitmapFactory.decodeResource(resources, R.drawable.ballista_05);
        bitmaps[2586] = BitmapFactory.decodeResource(resources, R.drawable.ballista_06);
        bitmaps[2587] = BitmapFactory.decodeResource(resources, R.drawable.ballista_07);
        bitmaps[2588] = BitmapFactory.decodeResource(resources, R.drawable.ballista_08);
        bitmaps[2589] = BitmapFactory.decodeResource(resources, R.drawable.ballista_09);
        bitmaps[2590] = BitmapFactory.decodeResource(resources, R.drawable.ballista_10);
        bitmaps[2591] = BitmapFactory.decodeResource(resources, R.drawable.ballista_11);
        bitmaps[2592] = BitmapFactory.decodeResource(resources, R.drawable.ballista_12);
        bitmaps[2593] = BitmapFactory.decodeResource(resources, R.drawable.ballista_13);
        bitmaps[2594] = BitmapFactory.decodeResource(resources, R.drawable.ballista_14);
        bitmaps[2595] = BitmapFactory.decodeResource(resources, R.drawable.ballista_15);

        // Decoded maceman frames follow slot 2600 + N, with two shared copies in between: 2603
        // repeats maceman_1 from 2601, and 2608 repeats maceman_6 from 2606, so maceman_3 and
        // maceman_8 are never decoded. maceman_9 to 15 then fill 2609 to 2615, and stage 18
        // continues the run at 2616.
        bitmaps[2600] = BitmapFactory.decodeResource(resources, R.drawable.maceman_0);
        bitmaps[2601] = BitmapFactory.decodeResource(resources, R.drawable.maceman_1);
        bitmaps[2602] = BitmapFactory.decodeResource(resources, R.drawable.maceman_2);
        bitmaps[2603] = bitmaps[2601];

        bitmaps[2604] = BitmapFactory.decodeResource(resources, R.drawable.maceman_4);
        bitmaps[2605] = BitmapFactory.decodeResource(resources, R.drawable.maceman_5);
        bitmaps[2606] = BitmapFactory.decodeResource(resources, R.drawable.maceman_6);
        bitmaps[2607] = BitmapFactory.decodeResource(resources, R.drawable.maceman_7);
        bitmaps[2608] = bitmaps[2606];

        bitmaps[2609] = BitmapFactory.decodeResource(resources, R.drawable.maceman_9);
        bitmaps[2610] = BitmapFactory.decodeResource(resources, R.drawable.maceman_10);
        bitmaps[2611] = BitmapFactory.decodeResource(resources, R.drawable.maceman_11);
        bitmaps[2612] = BitmapFactory.decodeResource(resources, R.drawable.maceman_12);
        bitmaps[2613] = BitmapFactory.decodeResource(resources, R.drawable.maceman_13);
        bitmaps[2614] = BitmapFactory.decodeResource(resources, R.drawable.maceman_14);
        bitmaps[2615] = BitmapFactory.decodeResource(resources, R.drawable.maceman_15);
    }

    private void loadMammothsAndBunnies() {
        final int cameradistance = LivingBeing.cameradistanceX;
        // Continues the maceman run from stage 17 on the same 2600 + N rule, from maceman_16 in
        // 2616 to maceman_20 in 2620, then stores four idle frames at 2621 to 2624. The maceman
        // frames are therefore all present only after stages 17 and 18 have both run.
        bitmaps[2616] = BitmapFactory.decodeResource(resources, R.drawable.maceman_16);
        bitmaps[2617] = BitmapFactory.decodeResource(resources, R.drawable.maceman_17);
        bitmaps[2618] = BitmapFactory.decodeResource(resources, R.drawable.maceman_18);
        bitmaps[2619] = BitmapFactory.decodeResource(resources, R.drawable.maceman_19);
        bitmaps[2620] = BitmapFactory.decodeResource(resources, R.drawable.maceman_20);

        bitmaps[2621] = BitmapFactory.decodeResource(resources, R.drawable.maceman_idle_0);
        bitmaps[2622] = BitmapFactory.decodeResource(resources, R.drawable.maceman_idle_1);
        bitmaps[2623] = BitmapFactory.decodeResource(resources, R.drawable.maceman_idle_away0);
        bitmaps[2624] = BitmapFactory.decodeResource(resources, R.drawable.maceman_idle_away1);

        // Blacksmith carrying-mace frames come in two four-slot groups, 2630 to 2633 and 2634 to
        // 2637, and each makes its third slot a copy of its first, so blacksmith_carryingmace2 and
        // 6 are never decoded. No stage writes 2625 to 2629 or 2638.
        bitmaps[2630] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith_carryingmace0);
        bitmaps[2631] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith_carryingmace1);
        bitmaps[2632] = bitmaps[2630];
        bitmaps[2633] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith_carryingmace3);

        bitmaps[2634] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith_carryingmace4);
        bitmaps[2635] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith_carryingmace5);
        bitmaps[2636] = bitmaps[2634];
        bitmaps[2637] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith_carryingmace7);

        // mammoth_4 is placed first, in 2639, ahead of mammoth_0 to 3 in 2640 to 2643. From
        // mammoth_5 on, the rule is 2639 + N, ending with mammoth_22 in 2661. So mammoth_N is in
        // slot 2640 + N for N up to 3, but in 2639 + N for N of 5 or more.
        bitmaps[2639] = BitmapFactory.decodeResource(resources, R.drawable.mammoth_4);
        bitmaps[2640] = BitmapFactory.decodeResource(resources, R.drawable.mammoth_0);
        bitmaps[2641] = BitmapFactory.decodeResource(resources, R.drawable.mammoth_1);
        bitmaps[2642] = BitmapFactory.decodeResource(resources, R.drawable.mammoth_2);
        bitmaps[2643] = BitmapFactory.decodeResource(resources, R.drawable.mammoth_3);
        bitmaps[2644] = BitmapFactory.decodeResource(resources, R.drawable.mammoth_5);
        bitmaps[2645] = BitmapFactory.decodeResource(resources, R.drawable.mammoth_6);
        bitmaps[2646] = BitmapFactory.decodeResource(resources, R.drawable.mammoth_7);
        bitmaps[2647] = BitmapFactory.decodeResource(resources, R.drawable.mammoth_8);
        bitmaps[2648] = BitmapFactory.decodeResource(resources, R.drawable.mammoth_9);
        bitmaps[2649] = BitmapFactory.decodeResource(resources, R.drawable.mammoth_10);
        bitmaps[2650] = BitmapFactory.decodeResource(resources, R.drawable.mammoth_11);
        bitmaps[2651] = BitmapFactory.decodeResource(resources, R.drawable.mammoth_12);
        bitmaps[2652] = BitmapFactory.decodeResource(resources, R.drawable.mammoth_13);
        bitmaps[2653] = BitmapFactory.decodeResource(resources, R.drawable.mammoth_14);
        bitmaps[2654] = BitmapFactory.decodeResource(resources, R.drawable.mammoth_15);
        bitmaps[2655] = BitmapFactory.decodeResource(resources, R.drawable.mammoth_16);
        bitmaps[2656] = BitmapFactory.decodeResource(resources, R.drawable.mammoth_17);
        bitmaps[2657] = BitmapFactory.decodeResource(resources, R.drawable.mammoth_18);
        bitmaps[2658] = BitmapFactory.decodeResource(resources, R.drawable.mammoth_19);
        bitmaps[2659] = BitmapFactory.decodeResource(resources, R.drawable.mammoth_20);
        bitmaps[2660] = BitmapFactory.decodeResource(resources, R.drawable.mammoth_21);
        bitmaps[2661] = BitmapFactory.decodeResource(resources, R.drawable.mammoth_22);

        // Bunny frames are stored in the order of the run and idle numbers at the end of each
        // drawable name, not by the four-digit part after "bunny__", which counts down: run_01 to
        // run_04 go into 2670 to 2673, and idle_01 to idle_04 into 2674 to 2677. No stage writes
        // 2662 to 2669.
        bitmaps[2670] = BitmapFactory.decodeResource(resources, R.drawable.bunny__0003_run_01);
        bitmaps[2671] = BitmapFactory.decodeResource(resources, R.drawable.bunny__0002_run_02);
        bitmaps[2672] = BitmapFactory.decodeResource(resources, R.drawable.bunny__0001_run_03);
        bitmaps[2673] = BitmapFactory.decodeResource(resources, R.drawable.bunny__0000_run_04);

        bitmaps[2674] = BitmapFactory.decodeResource(resources, R.drawable.bunny__0007_idle_01);
        bitmaps[2675] = BitmapFactory.decodeResource(resources, R.drawable.bunny__0006_idle_02);
        bitmaps[2676] = BitmapFactory.decodeResource(resources, R.drawable.bunny__0005_idle_03);
        bitmaps[2677] = BitmapFactory.decodeResource(resources, R.drawable.bunny__0004_idle_04);

        // Three death frames go to 2678 to 2680: death01, death_03 and death_04, in that order. No
        // death_02 drawable is decoded, so this set has three slots, where the run and idle sets
        // have four.
        bitmaps[2678] = BitmapFactory.decodeResource(resources, R.drawable.bunny__0010_death01);
        bitmaps[2679] = BitmapFactory.decodeResource(resources, R.drawable.bunny__0009_death_03);
        bitmaps[2680] = BitmapFactory.decodeResource(resources, R.drawable.bunny__0008_death_04);
    }

    private void loadLiches() {
        final int cameradistance = LivingBeing.cameradistanceX;
        // lich_N maps to slot 2681 + N throughout, from lich_0 in 2681 to lich_48 in 2729. lich_20
        // and lich_33 are not decoded, so their slots under this rule, 2701 and 2714, keep the
        // caller's values.
        bitmaps[2681] = BitmapFactory.decodeResource(resources, R.drawable.lich_0);
        bitmaps[2682] = BitmapFactory.decodeResource(resources, R.drawable.lich_1);
        bitmaps[2683] = BitmapFactory.decodeResource(resources, R.drawable.lich_2);
        bitmaps[2684] = BitmapFactory.decodeResource(resources, R.drawable.lich_3);
        bitmaps[2685] = BitmapFactory.decodeResource(resources, R.drawable.lich_4);
        bitmaps[2686] = BitmapFactory.decodeResource(resources, R.drawable.lich_5);
        bitmaps[2687] = BitmapFactory.decodeResource(resources, R.drawable.lich_6);
        bitmaps[2688] = BitmapFactory.decodeResource(resources, R.drawable.lich_7);
        bitmaps[2689] = BitmapFactory.decodeResource(resources, R.drawable.lich_8);
        bitmaps[2690] = BitmapFactory.decodeResource(resources, R.drawable.lich_9);

        bitmaps[2691] = BitmapFactory.decodeResource(resources, R.drawable.lich_10);
        bitmaps[2692] = BitmapFactory.decodeResource(resources, R.drawable.lich_11);
        bitmaps[2693] = BitmapFactory.decodeResource(resources, R.drawable.lich_12);
        bitmaps[2694] = BitmapFactory.decodeResource(resources, R.drawable.lich_13);
        bitmaps[2695] = BitmapFactory.decodeResource(resources, R.drawable.lich_14);
        bitmaps[2696] = BitmapFactory.decodeResource(resources, R.drawable.lich_15);
        bitmaps[2697] = BitmapFactory.decodeResource(resources, R.drawable.lich_16);
        bitmaps[2698] = BitmapFactory.decodeResource(resources, R.drawable.lich_17);
        bitmaps[2699] = BitmapFactory.decodeResource(resources, R.drawable.lich_18);
        bitmaps[2700] = BitmapFactory.decodeResource(resources, R.drawable.lich_19);

        bitmaps[2702] = BitmapFactory.decodeResource(resources, R.drawable.lich_21);
        bitmaps[2703] = BitmapFactory.decodeResource(resources, R.drawable.lich_22);
        bitmaps[2704] = BitmapFactory.decodeResource(resources, R.drawable.lich_23);
        bitmaps[2705] = BitmapFactory.decodeResource(resources, R.drawable.lich_24);
        bitmaps[2706] = BitmapFactory.decodeResource(resources, R.drawable.lich_25);
        bitmaps[2707] = BitmapFactory.decodeResource(resources, R.drawable.lich_26);
        bitmaps[2708] = BitmapFactory.decodeResource(resources, R.drawable.lich_27);
        bitmaps[2709] = BitmapFactory.decodeResource(resources, R.drawable.lich_28);
        bitmaps[2710] = BitmapFactory.decodeResource(resources, R.drawable.lich_29);
        bitmaps[2711] = BitmapFactory.decodeResource(resources, R.drawable.lich_30);
        bitmaps[2712] = BitmapFactory.decodeResource(resources, R.drawable.lich_31);
        bitmaps[2713] = BitmapFactory.decodeResource(resources, R.drawable.lich_32);

        bitmaps[2715] = BitmapFactory.decodeResource(resources, R.drawable.lich_34);
        bitmaps[2716] = BitmapFactory.decodeResource(resources, R.drawable.lich_35);
        bitmaps[2717] = BitmapFactory.decodeResource(resources, R.drawable.lich_36);
        bitmaps[2718] = BitmapFactory.decodeResource(resources, R.drawable.lich_37);
        bitmaps[2719] = BitmapFactory.decodeResource(resources, R.drawable.lich_38);
        bitmaps[2720] = BitmapFactory.decodeResource(resources, R.drawable.lich_39);
        bitmaps[2721] = BitmapFactory.decodeResource(resources, R.drawable.lich_40);
        bitmaps[2722] = BitmapFactory.decodeResource(resources, R.drawable.lich_41);
        bitmaps[2723] = BitmapFactory.decodeResource(resources, R.drawable.lich_42);
        bitmaps[2724] = BitmapFactory.decodeResource(resources, R.drawable.lich_43);
        bitmaps[2725] = BitmapFactory.decodeResource(resources, R.drawable.lich_44);
        bitmaps[2726] = BitmapFactory.decodeResource(resources, R.drawable.lich_45);
        bitmaps[2727] = BitmapFactory.decodeResource(resources, R.drawable.lich_46);
        bitmaps[2728] = BitmapFactory.decodeResource(resources, R.drawable.lich_47);
        bitmaps[2729] = BitmapFactory.decodeResource(resources, R.drawable.lich_48);
    }

    private void loadUndeadHandsAndUlfhednar() {
        final int cameradistance = LivingBeing.cameradistanceX;
        // undead_hand_N maps to slot 2730 + N, both for N from 0 to 32 and again for 37 to 42.
        // Each of these is its own decode.
        bitmaps[2730] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_0);
        bitmaps[2731] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_1);
        bitmaps[2732] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_2);
        bitmaps[2733] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_3);
        bitmaps[2734] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_4);
        bitmaps[2735] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_5);
        bitmaps[2736] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_6);
        bitmaps[2737] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_7);
        bitmaps[2738] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_8);
        bitmaps[2739] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_9);

        bitmaps[2740] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_10);
        bitmaps[2741] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_11);
        bitmaps[2742] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_12);
        bitmaps[2743] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_13);
        bitmaps[2744] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_14);
        bitmaps[2745] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_15);

        bitmaps[2746] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_16);
        bitmaps[2747] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_17);
        bitmaps[2748] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_18);
        bitmaps[2749] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_19);
        bitmaps[2750] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_20);
        bitmaps[2751] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_21);
        bitmaps[2752] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_22);
        bitmaps[2753] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_23);
        bitmaps[2754] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_24);
        bitmaps[2755] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_25);
        bitmaps[2756] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_26);
        bitmaps[2757] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_27);
        bitmaps[2758] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_28);
        bitmaps[2759] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_29);
        bitmaps[2760] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_30);
        bitmaps[2761] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_31);
        // A single decode of undead_hand_32 is stored in five slots, 2762 to 2766, through a
        // chained assignment that evaluates the decode once. The four slots that undead_hand_33 to
        // 36 would take under the 2730 + N rule therefore hold undead_hand_32, and recycling any
        // of the five slots affects all of them.
        bitmaps[2762] = bitmaps[2763] = bitmaps[2764] = bitmaps[2765] = bitmaps[2766] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_32);
        bitmaps[2767] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_37);
        bitmaps[2768] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_38);
        bitmaps[2769] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_39);
        bitmaps[2770] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_40);
        bitmaps[2771] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_41);
        bitmaps[2772] = BitmapFactory.decodeResource(resources, R.drawable.undead_hand_42);

        // ulfhednar_N maps to slot 2773 + N for N from 0 to 27, except that 2775 copies 2773 and
        // 2788 copies 2786, so ulfhednar_2 and ulfhednar_15 are never decoded. ulfhednar_27 lands
        // in 2800, the highest slot any stage writes, which sets the minimum array length of 2801
        // for this stage.
        bitmaps[2773] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_0);
        bitmaps[2774] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_1);
        bitmaps[2775] = bitmaps[2773];
        bitmaps[2776] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_3);

        bitmaps[2777] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_4);
        bitmaps[2778] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_5);
        bitmaps[2779] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_6);
        bitmaps[2780] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_7);
        bitmaps[2781] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_8);
        bitmaps[2782] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_9);

        bitmaps[2783] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_10);
        bitmaps[2784] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_11);
        bitmaps[2785] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_12);
        bitmaps[2786] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_13);
        bitmaps[2787] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_14);
        bitmaps[2788] = bitmaps[2786];
        bitmaps[2789] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_16);

        bitmaps[2790] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_17);
        bitmaps[2791] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_18);
        bitmaps[2792] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_19);
        bitmaps[2793] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_20);
        bitmaps[2794] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_21);
        bitmaps[2795] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_22);
        bitmaps[2796] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_23);

        bitmaps[2797] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_24);
        bitmaps[2798] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_25);
        bitmaps[2799] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_26);
        bitmaps[2800] = BitmapFactory.decodeResource(resources, R.drawable.ulfhednar_27);
    }

    private void loadStonemasonsAndApplefarmers() {
        final int cameradistance = LivingBeing.cameradistanceX;
        // Two stonemason groups use the shared-copy layout: stonemason_recropped0 to 7 at 210 to
        // 217, and 8 to 15 at 220 to 227. stonemason_recropped_dead then goes to 228. Slots 218,
        // 219 and 229 are not written by any stage.
        bitmaps[210] = BitmapFactory.decodeResource(resources, R.drawable.stonemason_recropped0);
        bitmaps[211] = BitmapFactory.decodeResource(resources, R.drawable.stonemason_recropped1);
        bitmaps[212] = bitmaps[210];
        bitmaps[213] = BitmapFactory.decodeResource(resources, R.drawable.stonemason_recropped3);
        bitmaps[214] = BitmapFactory.decodeResource(resources, R.drawable.stonemason_recropped4);
        bitmaps[215] = BitmapFactory.decodeResource(resources, R.drawable.stonemason_recropped5);
        bitmaps[216] = bitmaps[214];
        bitmaps[217] = BitmapFactory.decodeResource(resources, R.drawable.stonemason_recropped7);

        bitmaps[220] = BitmapFactory.decodeResource(resources, R.drawable.stonemason_recropped8);
        bitmaps[221] = BitmapFactory.decodeResource(resources, R.drawable.stonemason_recropped9);
        bitmaps[222] = bitmaps[220];
        bitmaps[223] = BitmapFactory.decodeResource(resources, R.drawable.stonemason_recropped11);
        bitmaps[224] = BitmapFactory.decodeResource(resources, R.drawable.stonemason_recropped12);
        bitmaps[225] = BitmapFactory.decodeResource(resources, R.drawable.stonemason_recropped13);
        bitmaps[226] = bitmaps[224];
        bitmaps[227] = BitmapFactory.decodeResource(resources, R.drawable.stonemason_recropped15);

        bitmaps[228] = BitmapFactory.decodeResource(resources, R.drawable.stonemason_recropped_dead);

        // Three apple farmer groups follow, plain at 230, bucketfull at 240 and emptybucket at
        // 250. Each is a shared-copy group whose third and seventh slots copy its first and fifth,
        // and applefarmer_dead comes last, at 258. No stage writes 238, 239, 248, 249 or 259.
        bitmaps[230] = BitmapFactory.decodeResource(resources, R.drawable.applefarmer0);
        bitmaps[231] = BitmapFactory.decodeResource(resources, R.drawable.applefarmer1);
        bitmaps[232] = bitmaps[230];
        bitmaps[233] = BitmapFactory.decodeResource(resources, R.drawable.applefarmer3);
        bitmaps[234] = BitmapFactory.decodeResource(resources, R.drawable.applefarmer4);
        bitmaps[235] = BitmapFactory.decodeResource(resources, R.drawable.applefarmer5);
        bitmaps[236] = bitmaps[234];
        bitmaps[237] = BitmapFactory.decodeResource(resources, R.drawable.applefarmer7);

        bitmaps[240] = BitmapFactory.decodeResource(resources, R.drawable.applefarmer_bucketfull0);
        bitmaps[241] = BitmapFactory.decodeResource(resources, R.drawable.applefarmer_bucketfull1);
        bitmaps[242] = bitmaps[240];
        bitmaps[243] = BitmapFactory.decodeResource(resources, R.drawable.applefarmer_bucketfull3);
        bitmaps[244] = BitmapFactory.decodeResource(resources, R.drawable.applefarmer_bucketfull4);
        bitmaps[245] = BitmapFactory.decodeResource(resources, R.drawable.applefarmer_bucketfull5);
        bitmaps[246] = bitmaps[244];
        bitmaps[247] = BitmapFactory.decodeResource(resources, R.drawable.applefarmer_bucketfull7);

        bitmaps[250] = BitmapFactory.decodeResource(resources, R.drawable.applefarmer_emptybucket0);
        bitmaps[251] = BitmapFactory.decodeResource(resources, R.drawable.applefarmer_emptybucket1);
        bitmaps[252] = bitmaps[250];
        bitmaps[253] = BitmapFactory.decodeResource(resources, R.drawable.applefarmer_emptybucket3);
        bitmaps[254] = BitmapFactory.decodeResource(resources, R.drawable.applefarmer_emptybucket4);
        bitmaps[255] = BitmapFactory.decodeResource(resources, R.drawable.applefarmer_emptybucket5);
        bitmaps[256] = bitmaps[254];
        bitmaps[257] = BitmapFactory.decodeResource(resources, R.drawable.applefarmer_emptybucket7);

        bitmaps[258] = BitmapFactory.decodeResource(resources, R.drawable.applefarmer_dead);
    }

    private void loadBrewers() {
        final int cameradistance = LivingBeing.cameradistanceX;
        // Four brewer groups in the shared-copy layout start at 260, 270, 280 and 290, and
        // brewer_dead takes 288, between the third and fourth groups. Slots 268, 269, 278, 279,
        // 289, 298 and 299 are not written by any stage.
        bitmaps[260] = BitmapFactory.decodeResource(resources, R.drawable.brewer_nocargo0);
        bitmaps[261] = BitmapFactory.decodeResource(resources, R.drawable.brewer_nocargo1);
        bitmaps[262] = bitmaps[260];
        bitmaps[263] = BitmapFactory.decodeResource(resources, R.drawable.brewer_nocargo3);
        bitmaps[264] = BitmapFactory.decodeResource(resources, R.drawable.brewer_nocargo4);
        bitmaps[265] = BitmapFactory.decodeResource(resources, R.drawable.brewer_nocargo5);
        bitmaps[266] = bitmaps[264];
        bitmaps[267] = BitmapFactory.decodeResource(resources, R.drawable.brewer_nocargo7);

        bitmaps[270] = BitmapFactory.decodeResource(resources, R.drawable.brewer_emptybucket0);
        bitmaps[271] = BitmapFactory.decodeResource(resources, R.drawable.brewer_emptybucket1);
        bitmaps[272] = bitmaps[270];
        bitmaps[273] = BitmapFactory.decodeResource(resources, R.drawable.brewer_emptybucket3);
        bitmaps[274] = BitmapFactory.decodeResource(resources, R.drawable.brewer_emptybucket4);
        bitmaps[275] = BitmapFactory.decodeResource(resources, R.drawable.brewer_emptybucket5);
        bitmaps[276] = bitmaps[274];
        bitmaps[277] = BitmapFactory.decodeResource(resources, R.drawable.brewer_emptybucket7);

        bitmaps[280] = BitmapFactory.decodeResource(resources, R.drawable.brewer_fullbucket0);
        bitmaps[281] = BitmapFactory.decodeResource(resources, R.drawable.brewer_fullbucket1);
        bitmaps[282] = bitmaps[280];
        bitmaps[283] = BitmapFactory.decodeResource(resources, R.drawable.brewer_fullbucket3);
        bitmaps[284] = BitmapFactory.decodeResource(resources, R.drawable.brewer_fullbucket4);
        bitmaps[285] = BitmapFactory.decodeResource(resources, R.drawable.brewer_fullbucket5);
        bitmaps[286] = bitmaps[284];
        bitmaps[287] = BitmapFactory.decodeResource(resources, R.drawable.brewer_fullbucket7);

        bitmaps[288] = BitmapFactory.decodeResource(resources, R.drawable.brewer_dead);

        bitmaps[290] = BitmapFactory.decodeResource(resources, R.drawable.brewer_barrel0);
        bitmaps[291] = BitmapFactory.decodeResource(resources, R.drawable.brewer_barrel1);
        bitmaps[292] = bitmaps[290];
        bitmaps[293] = BitmapFactory.decodeResource(resources, R.drawable.brewer_barrel3);
        bitmaps[294] = BitmapFactory.decodeResource(resources, R.drawable.brewer_barrel4);
        bitmaps[295] = BitmapFactory.decodeResource(resources, R.drawable.brewer_barrel5);
        bitmaps[296] = bitmaps[294];
        bitmaps[297] = BitmapFactory.decodeResource(resources, R.drawable.brewer_barrel7);
    }

    private void loadBowmakersAndBlacksmiths() {
        final int cameradistance = LivingBeing.cameradistanceX;
        // Bowmaker frames sit in three groups whose drawable numbers do not follow slot order:
        // bowmaker_0 to 7 at 300 to 307; bowmaker_16 to 23 at 310 to 317, with bowmaker_24 at 318;
        // and bowmaker_8 to 15 at 350 to 357, at the end of this method. Each group makes its
        // third and seventh slots copies of its first and fifth.
        bitmaps[300] = BitmapFactory.decodeResource(resources, R.drawable.bowmaker_0);
        bitmaps[301] = BitmapFactory.decodeResource(resources, R.drawable.bowmaker_1);
        bitmaps[302] = bitmaps[300];
        bitmaps[303] = BitmapFactory.decodeResource(resources, R.drawable.bowmaker_3);
        bitmaps[304] = BitmapFactory.decodeResource(resources, R.drawable.bowmaker_4);
        bitmaps[305] = BitmapFactory.decodeResource(resources, R.drawable.bowmaker_5);
        bitmaps[306] = bitmaps[304];
        bitmaps[307] = BitmapFactory.decodeResource(resources, R.drawable.bowmaker_7);

        bitmaps[310] = BitmapFactory.decodeResource(resources, R.drawable.bowmaker_16);
        bitmaps[311] = BitmapFactory.decodeResource(resources, R.drawable.bowmaker_17);
        bitmaps[312] = bitmaps[310];
        bitmaps[313] = BitmapFactory.decodeResource(resources, R.drawable.bowmaker_19);
        bitmaps[314] = BitmapFactory.decodeResource(resources, R.drawable.bowmaker_20);
        bitmaps[315] = BitmapFactory.decodeResource(resources, R.drawable.bowmaker_21);
        bitmaps[316] = bitmaps[314];
        bitmaps[317] = BitmapFactory.decodeResource(resources, R.drawable.bowmaker_23);
        bitmaps[318] = BitmapFactory.decodeResource(resources, R.drawable.bowmaker_24);

        // Blacksmith frames come in three shared-copy groups: plain walk at 320 to 327, carrying
        // sword at 330 to 337 (followed by blacksmith_dead at 338), and carrying iron at 340 to
        // 347. The carrying-mace frames come from stage 18, at 2630 to 2637.
        bitmaps[320] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith0);
        bitmaps[321] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith1);
        bitmaps[322] = bitmaps[320];
        bitmaps[323] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith3);
        bitmaps[324] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith4);
        bitmaps[325] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith5);
        bitmaps[326] = bitmaps[324];
        bitmaps[327] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith7);

        bitmaps[330] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith_carryingsword0);
        bitmaps[331] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith_carryingsword1);
        bitmaps[332] = bitmaps[330];
        bitmaps[333] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith_carryingsword3);
        bitmaps[334] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith_carryingsword4);
        bitmaps[335] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith_carryingsword5);
        bitmaps[336] = bitmaps[334];
        bitmaps[337] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith_carryingsword7);
        bitmaps[338] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith_dead);

        bitmaps[340] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith_carryingiron0);
        bitmaps[341] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith_carryingiron1);
        bitmaps[342] = bitmaps[340];
        bitmaps[343] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith_carryingiron3);
        bitmaps[344] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith_carryingiron4);
        bitmaps[345] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith_carryingiron5);
        bitmaps[346] = bitmaps[344];
        bitmaps[347] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith_carryingiron7);

        // The two hammering frames fill 348 and 349, between the carrying-iron group and the last
        // bowmaker group. No stage writes 308, 309, 319, 328, 329 or 339.
        bitmaps[348] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith_hammering_1);
        bitmaps[349] = BitmapFactory.decodeResource(resources, R.drawable.blacksmith_hammering_2png);

        bitmaps[350] = BitmapFactory.decodeResource(resources, R.drawable.bowmaker_8);
        bitmaps[351] = BitmapFactory.decodeResource(resources, R.drawable.bowmaker_9);
        bitmaps[352] = bitmaps[350];
        bitmaps[353] = BitmapFactory.decodeResource(resources, R.drawable.bowmaker_11);
        bitmaps[354] = BitmapFactory.decodeResource(resources, R.drawable.bowmaker_12);
        bitmaps[355] = BitmapFactory.decodeResource(resources, R.drawable.bowmaker_13);
        bitmaps[356] = bitmaps[354];
        bitmaps[357] = BitmapFactory.decodeResource(resources, R.drawable.bowmaker_15);
    }

    private void loadMinersVikingsAndBakers() {
        final int cameradistance = LivingBeing.cameradistanceX;
        // Besides miner, viking and baker frames, this method fills the candlemaker, fisher and
        // farmer slots, covering 360 to 508 with gaps. The miner walk is a shared-copy group at
        // 360, miner carrying iron is another at 370, and miner_dead takes 378. No stage writes
        // 368, 369 or 379.
        bitmaps[360] = BitmapFactory.decodeResource(resources, R.drawable.miner0);
        bitmaps[361] = BitmapFactory.decodeResource(resources, R.drawable.miner1);
        bitmaps[362] = bitmaps[360];
        bitmaps[363] = BitmapFactory.decodeResource(resources, R.drawable.miner3);
        bitmaps[364] = BitmapFactory.decodeResource(resources, R.drawable.miner4);
        bitmaps[365] = BitmapFactory.decodeResource(resources, R.drawable.miner5);
        bitmaps[366] = bitmaps[364];
        bitmaps[367] = BitmapFactory.decodeResource(resources, R.drawable.miner7);

        bitmaps[370] = BitmapFactory.decodeResource(resources, R.drawable.miner_carryingiron0);
        bitmaps[371] = BitmapFactory.decodeResource(resources, R.drawable.miner_carryingiron1);
        bitmaps[372] = bitmaps[370];
        bitmaps[373] = BitmapFactory.decodeResource(resources, R.drawable.miner_carryingiron3);
        bitmaps[374] = BitmapFactory.decodeResource(resources, R.drawable.miner_carryingiron4);
        bitmaps[375] = BitmapFactory.decodeResource(resources, R.drawable.miner_carryingiron5);
        bitmaps[376] = bitmaps[374];
        bitmaps[377] = BitmapFactory.decodeResource(resources, R.drawable.miner_carryingiron7);
        bitmaps[378] = BitmapFactory.decodeResource(resources, R.drawable.miner_dead);

        // viking_spearman8 to 15 fill 380 to 387 in the shared-copy layout. Slots 380 and 384 are
        // reused later for the spearman idle frames, so 380, 382 and 464 share one Bitmap, and
        // 384, 386 and 467 share another.
        bitmaps[380] = BitmapFactory.decodeResource(resources, R.drawable.viking_spearman8);
        bitmaps[381] = BitmapFactory.decodeResource(resources, R.drawable.viking_spearman9);
        bitmaps[382] = bitmaps[380];
        bitmaps[383] = BitmapFactory.decodeResource(resources, R.drawable.viking_spearman11);
        bitmaps[384] = BitmapFactory.decodeResource(resources, R.drawable.viking_spearman12);
        bitmaps[385] = BitmapFactory.decodeResource(resources, R.drawable.viking_spearman13);
        bitmaps[386] = bitmaps[384];
        bitmaps[387] = BitmapFactory.decodeResource(resources, R.drawable.viking_spearman15);

        // The viking swordsman walk group at 390 to 397 uses drawables 3 to 10, with 392 copying
        // 390. Its seventh slot, 396, copies 391, which holds viking_swordsman4, so
        // viking_swordsman5 and viking_swordsman9 are never decoded.
        bitmaps[390] = BitmapFactory.decodeResource(resources, R.drawable.viking_swordsman3);
        bitmaps[391] = BitmapFactory.decodeResource(resources, R.drawable.viking_swordsman4);
        bitmaps[392] = bitmaps[390];
        bitmaps[393] = BitmapFactory.decodeResource(resources, R.drawable.viking_swordsman6);
        bitmaps[394] = BitmapFactory.decodeResource(resources, R.drawable.viking_swordsman7);
        bitmaps[395] = BitmapFactory.decodeResource(resources, R.drawable.viking_swordsman8);
        bitmaps[396] = bitmaps[391];
        bitmaps[397] = BitmapFactory.decodeResource(resources, R.drawable.viking_swordsman10);

        // The remaining swordsman frames go as follows: 0 to 2 into 400 to 402, then 11 to 13 into
        // 403 to 405, followed by viking_dead in 406. Slots 398 and 399 are not written by any
        // stage.
        bitmaps[400] = BitmapFactory.decodeResource(resources, R.drawable.viking_swordsman0);
        bitmaps[401] = BitmapFactory.decodeResource(resources, R.drawable.viking_swordsman1);
        bitmaps[402] = BitmapFactory.decodeResource(resources, R.drawable.viking_swordsman2);
        bitmaps[403] = BitmapFactory.decodeResource(resources, R.drawable.viking_swordsman11);
        bitmaps[404] = BitmapFactory.decodeResource(resources, R.drawable.viking_swordsman12);
        bitmaps[405] = BitmapFactory.decodeResource(resources, R.drawable.viking_swordsman13);
        bitmaps[406] = BitmapFactory.decodeResource(resources, R.drawable.viking_dead);

        // viking_spearman0 to 7 map to slot 407 + N, filling 407 to 414 with separate decodes.
        bitmaps[407] = BitmapFactory.decodeResource(resources, R.drawable.viking_spearman0);
        bitmaps[408] = BitmapFactory.decodeResource(resources, R.drawable.viking_spearman1);
        bitmaps[409] = BitmapFactory.decodeResource(resources, R.drawable.viking_spearman2);
        bitmaps[410] = BitmapFactory.decodeResource(resources, R.drawable.viking_spearman3);
        bitmaps[411] = BitmapFactory.decodeResource(resources, R.drawable.viking_spearman4);
        bitmaps[412] = BitmapFactory.decodeResource(resources, R.drawable.viking_spearman5);
        bitmaps[413] = BitmapFactory.decodeResource(resources, R.drawable.viking_spearman6);
        bitmaps[414] = BitmapFactory.decodeResource(resources, R.drawable.viking_spearman7);

        // In the swordsman idle set, 415 reuses the Bitmap in 390 and 418 the one in 394, so these
        // lines must stay after the walk group above; run first, they would copy whatever the
        // array held at 390 and 394. The last idle frame is stored at 438, just after the fisher
        // walk slots 430 to 437.
        bitmaps[415] = bitmaps[390];
        bitmaps[416] = BitmapFactory.decodeResource(resources, R.drawable.viking_swordsman_idle1);
        bitmaps[417] = BitmapFactory.decodeResource(resources, R.drawable.viking_swordsman_idle2);
        bitmaps[418] = bitmaps[394];
        bitmaps[419] = BitmapFactory.decodeResource(resources, R.drawable.viking_swordsman_idleaway1);

        bitmaps[438] = BitmapFactory.decodeResource(resources, R.drawable.viking_swordsman_idleaway2);

        // Candlemaker frames use the shared-copy layout at 420 to 427, with candlemaker_dead at
        // 428. Slot 429 is not written by any stage.
        bitmaps[420] = BitmapFactory.decodeResource(resources, R.drawable.candlemaker0);
        bitmaps[421] = BitmapFactory.decodeResource(resources, R.drawable.candlemaker1);
        bitmaps[422] = bitmaps[420];
        bitmaps[423] = BitmapFactory.decodeResource(resources, R.drawable.candlemaker3);
        bitmaps[424] = BitmapFactory.decodeResource(resources, R.drawable.candlemaker4);
        bitmaps[425] = BitmapFactory.decodeResource(resources, R.drawable.candlemaker5);
        bitmaps[426] = bitmaps[424];
        bitmaps[427] = BitmapFactory.decodeResource(resources, R.drawable.candlemaker7);
        bitmaps[428] = BitmapFactory.decodeResource(resources, R.drawable.candlemaker_dead);
        // Fisher walk at 430 to 437 and fisher carrying fish at 440 to 447 both use the
        // shared-copy layout, and fisher_dead goes to 448. Slot 449 stays unwritten, and 439 is
        // not written by any stage either.
        bitmaps[430] = BitmapFactory.decodeResource(resources, R.drawable.fisher0);
        bitmaps[431] = BitmapFactory.decodeResource(resources, R.drawable.fisher1);
        bitmaps[432] = bitmaps[430];
        bitmaps[433] = BitmapFactory.decodeResource(resources, R.drawable.fisher3);
        bitmaps[434] = BitmapFactory.decodeResource(resources, R.drawable.fisher4);
        bitmaps[435] = BitmapFactory.decodeResource(resources, R.drawable.fisher5);
        bitmaps[436] = bitmaps[434];
        bitmaps[437] = BitmapFactory.decodeResource(resources, R.drawable.fisher7);
        bitmaps[440] = BitmapFactory.decodeResource(resources, R.drawable.fisher_carryingfish0);
        bitmaps[441] = BitmapFactory.decodeResource(resources, R.drawable.fisher_carryingfish1);
        bitmaps[442] = bitmaps[440];
        bitmaps[443] = BitmapFactory.decodeResource(resources, R.drawable.fisher_carryingfish3);
        bitmaps[444] = BitmapFactory.decodeResource(resources, R.drawable.fisher_carryingfish4);
        bitmaps[445] = BitmapFactory.decodeResource(resources, R.drawable.fisher_carryingfish5);
        bitmaps[446] = bitmaps[444];
        bitmaps[447] = BitmapFactory.decodeResource(resources, R.drawable.fisher_carryingfish7);
        bitmaps[448] = BitmapFactory.decodeResource(resources, R.drawable.fisher_dead);
        // Farmer walk frames form a shared-copy group at 450 to 457, with 452 and 456 sharing the
        // Bitmaps in 450 and 454.
        bitmaps[450] = BitmapFactory.decodeResource(resources, R.drawable.farmer0);
        bitmaps[451] = BitmapFactory.decodeResource(resources, R.drawable.farmer1);
        bitmaps[452] = bitmaps[450];
        bitmaps[453] = BitmapFactory.decodeResource(resources, R.drawable.farmer3);
        bitmaps[454] = BitmapFactory.decodeResource(resources, R.drawable.farmer4);
        bitmaps[455] = BitmapFactory.decodeResource(resources, R.drawable.farmer5);
        bitmaps[456] = bitmaps[454];
        bitmaps[457] = BitmapFactory.decodeResource(resources, R.drawable.farmer7);

        // farmer0 is decoded again here, so slot 458 holds a second Bitmap, separate from the one
        // in 450 and 452. Likewise, 460 and 461 each get their own decode of farmer9. The row ends
        // with farmer10 and farmer11 in 462 and 463.
        bitmaps[458] = BitmapFactory.decodeResource(resources, R.drawable.farmer0);
        bitmaps[459] = BitmapFactory.decodeResource(resources, R.drawable.farmer8);
        bitmaps[460] = BitmapFactory.decodeResource(resources, R.drawable.farmer9);
        bitmaps[461] = BitmapFactory.decodeResource(resources, R.drawable.farmer9);
        bitmaps[462] = BitmapFactory.decodeResource(resources, R.drawable.farmer10);
        bitmaps[463] = BitmapFactory.decodeResource(resources, R.drawable.farmer11);

        // The spearman idle set follows the same layout as the swordsman set at 415 to 419: 464
        // reuses 380 and 467 reuses 384, both stored earlier in this method. Unlike the swordsman
        // set, the two idle-away frames take consecutive slots, 468 and 469.
        bitmaps[464] = bitmaps[380];
        bitmaps[465] = BitmapFactory.decodeResource(resources, R.drawable.viking_spearman_idle1);
        bitmaps[466] = BitmapFactory.decodeResource(resources, R.drawable.viking_spearman_idle2);
        bitmaps[467] = bitmaps[384];
        bitmaps[468] = BitmapFactory.decodeResource(resources, R.drawable.viking_spearman_idleaway1);
        bitmaps[469] = BitmapFactory.decodeResource(resources, R.drawable.viking_spearman_idleaway2);

        // Farmer carrying-wheat frames use the shared-copy layout at 470 to 477, then farmer_dead
        // takes 478. Slot 479 is not written by any stage.
        bitmaps[470] = BitmapFactory.decodeResource(resources, R.drawable.farmer_withwheat0);
        bitmaps[471] = BitmapFactory.decodeResource(resources, R.drawable.farmer_withwheat1);
        bitmaps[472] = bitmaps[470];

        bitmaps[473] = BitmapFactory.decodeResource(resources, R.drawable.farmer_withwheat3);
        bitmaps[474] = BitmapFactory.decodeResource(resources, R.drawable.farmer_withwheat4);
        bitmaps[475] = BitmapFactory.decodeResource(resources, R.drawable.farmer_withwheat5);
        bitmaps[476] = bitmaps[474];
        bitmaps[477] = BitmapFactory.decodeResource(resources, R.drawable.farmer_withwheat7);
        bitmaps[478] = BitmapFactory.decodeResource(resources, R.drawable.farmer_dead);

        // Three baker groups in the same layout start at 480, 490 and 500, for plain, carrying
        // bread and carrying wheat, and baker_dead closes the batch at 508. No stage writes 488,
        // 489, 498, 499 or 509.
        bitmaps[480] = BitmapFactory.decodeResource(resources, R.drawable.baker0);
        bitmaps[481] = BitmapFactory.decodeResource(resources, R.drawable.baker1);
        bitmaps[482] = bitmaps[480];
        bitmaps[483] = BitmapFactory.decodeResource(resources, R.drawable.baker3);
        bitmaps[484] = BitmapFactory.decodeResource(resources, R.drawable.baker4);
        bitmaps[485] = BitmapFactory.decodeResource(resources, R.drawable.baker5);
        bitmaps[486] = bitmaps[484];
        bitmaps[487] = BitmapFactory.decodeResource(resources, R.drawable.baker7);

        bitmaps[490] = BitmapFactory.decodeResource(resources, R.drawable.baker_carryingbread0);
        bitmaps[491] = BitmapFactory.decodeResource(resources, R.drawable.baker_carryingbread1);
        bitmaps[492] = bitmaps[490];
        bitmaps[493] = BitmapFactory.decodeResource(resources, R.drawable.baker_carryingbread3);
        bitmaps[494] = BitmapFactory.decodeResource(resources, R.drawable.baker_carryingbread4);
        bitmaps[495] = BitmapFactory.decodeResource(resources, R.drawable.baker_carryingbread5);
        bitmaps[496] = bitmaps[494];
        bitmaps[497] = BitmapFactory.decodeResource(resources, R.drawable.baker_carryingbread7);

        bitmaps[500] = BitmapFactory.decodeResource(resources, R.drawable.baker_carryingwheat0);
        bitmaps[501] = BitmapFactory.decodeResource(resources, R.drawable.baker_carryingwheat1);
        bitmaps[502] = bitmaps[500];
        bitmaps[503] = BitmapFactory.decodeResource(resources, R.drawable.baker_carryingwheat3);
        bitmaps[504] = BitmapFactory.decodeResource(resources, R.drawable.baker_carryingwheat4);
        bitmaps[505] = BitmapFactory.decodeResource(resources, R.drawable.baker_carryingwheat5);
        bitmaps[506] = bitmaps[504];
        bitmaps[507] = BitmapFactory.decodeResource(resources, R.drawable.baker_carryingwheat7);

        bitmaps[508] = BitmapFactory.decodeResource(resources, R.drawable.baker_dead);
    }

    private void loadMillers() {
        final int cameradistance = LivingBeing.cameradistanceX;
        // Miller walk at 510, carrying wheat at 520 and carrying flour at 530 are shared-copy
        // groups, with miller_dead at 528, between the second and third. This method also fills
        // the bear away frames and the low-numbered armed villager frames, up to slot 559. No
        // stage writes 518 or 519.
        bitmaps[510] = BitmapFactory.decodeResource(resources, R.drawable.miller0);
        bitmaps[511] = BitmapFactory.decodeResource(resources, R.drawable.miller1);
        bitmaps[512] = bitmaps[510];
        bitmaps[513] = BitmapFactory.decodeResource(resources, R.drawable.miller3);
        bitmaps[514] = BitmapFactory.decodeResource(resources, R.drawable.miller4);
        bitmaps[515] = BitmapFactory.decodeResource(resources, R.drawable.miller5);
        bitmaps[516] = bitmaps[514];
        bitmaps[517] = BitmapFactory.decodeResource(resources, R.drawable.miller7);

        bitmaps[520] = BitmapFactory.decodeResource(resources, R.drawable.miller_carryingwheat0);
        bitmaps[521] = BitmapFactory.decodeResource(resources, R.drawable.miller_carryingwheat1);
        bitmaps[522] = bitmaps[520];
        bitmaps[523] = BitmapFactory.decodeResource(resources, R.drawable.miller_carryingwheat3);
        bitmaps[524] = BitmapFactory.decodeResource(resources, R.drawable.miller_carryingwheat4);
        bitmaps[525] = BitmapFactory.decodeResource(resources, R.drawable.miller_carryingwheat5);
        bitmaps[526] = bitmaps[524];
        bitmaps[527] = BitmapFactory.decodeResource(resources, R.drawable.miller_carryingwheat7);

        bitmaps[528] = BitmapFactory.decodeResource(resources, R.drawable.miller_dead);

        // armedvillager_away1 sits alone in 529, between the miller groups. armedvillager_away2
        // goes to 559, at the end of this method.
        bitmaps[529] = BitmapFactory.decodeResource(resources, R.drawable.armedvillager_away1);

        bitmaps[530] = BitmapFactory.decodeResource(resources, R.drawable.miller_carryingflour0);
        bitmaps[531] = BitmapFactory.decodeResource(resources, R.drawable.miller_carryingflour1);
        bitmaps[532] = bitmaps[530];
        bitmaps[533] = BitmapFactory.decodeResource(resources, R.drawable.miller_carryingflour3);
        bitmaps[534] = BitmapFactory.decodeResource(resources, R.drawable.miller_carryingflour4);
        bitmaps[535] = BitmapFactory.decodeResource(resources, R.drawable.miller_carryingflour5);
        bitmaps[536] = bitmaps[534];
        bitmaps[537] = BitmapFactory.decodeResource(resources, R.drawable.miller_carryingflour7);

//Bear and armed villager sprites
        bitmaps[538] = BitmapFactory.decodeResource(resources, R.drawable.bear_walking0_away);
        // Up to the attack frames, each away frame sits 386 slots above its forward counterpart
        // from stage 14 (bear_walking0 at 152, bear_walking0_away at 538). Slot 546 is skipped, so
        // the idle away frames land at 547 and 548, 387 above bear_idle0 and bear_idle1. This
        // batch decodes no away version of bear_dead.
        bitmaps[539] = BitmapFactory.decodeResource(resources, R.drawable.bear_walking1_away);
        bitmaps[540] = BitmapFactory.decodeResource(resources, R.drawable.bear_attacking0_away);
        bitmaps[541] = BitmapFactory.decodeResource(resources, R.drawable.bear_attacking1_away);
        bitmaps[542] = BitmapFactory.decodeResource(resources, R.drawable.bear_attacking2_away);
        bitmaps[543] = BitmapFactory.decodeResource(resources, R.drawable.bear_attacking3_away);
        bitmaps[544] = BitmapFactory.decodeResource(resources, R.drawable.bear_attacking4_away);
        bitmaps[545] = BitmapFactory.decodeResource(resources, R.drawable.bear_attacking5_away);
        bitmaps[547] = BitmapFactory.decodeResource(resources, R.drawable.bear_idle0_away);
        bitmaps[548] = BitmapFactory.decodeResource(resources, R.drawable.bear_idle1_away);

        // armedvillager_new0 to 7 map to slot 549 + N with no shared copies, unlike new8 to new15,
        // which stage 0 stores at 70 to 77 with copies. The two idle frames follow in 557 and 558.
        bitmaps[549] = BitmapFactory.decodeResource(resources, R.drawable.armedvillager_new0);
        bitmaps[550] = BitmapFactory.decodeResource(resources, R.drawable.armedvillager_new1);
        bitmaps[551] = BitmapFactory.decodeResource(resources, R.drawable.armedvillager_new2);
        bitmaps[552] = BitmapFactory.decodeResource(resources, R.drawable.armedvillager_new3);
        bitmaps[553] = BitmapFactory.decodeResource(resources, R.drawable.armedvillager_new4);
        bitmaps[554] = BitmapFactory.decodeResource(resources, R.drawable.armedvillager_new5);
        bitmaps[555] = BitmapFactory.decodeResource(resources, R.drawable.armedvillager_new6);
        bitmaps[556] = BitmapFactory.decodeResource(resources, R.drawable.armedvillager_new7);
        bitmaps[557] = BitmapFactory.decodeResource(resources, R.drawable.armedvillager_idle1);
        bitmaps[558] = BitmapFactory.decodeResource(resources, R.drawable.armedvillager_idle2);

        bitmaps[559] = BitmapFactory.decodeResource(resources, R.drawable.armedvillager_away2);
    }

    private void loadPriestsBeermaidsAndKings() {
        final int cameradistance = LivingBeing.cameradistanceX;
        // The priest walk uses the shared-copy layout at 560 to 567, then priest8 goes to 568 and
        // priest_dead to 569.
        bitmaps[560] = BitmapFactory.decodeResource(resources, R.drawable.priest0);
        bitmaps[561] = BitmapFactory.decodeResource(resources, R.drawable.priest1);
        bitmaps[562] = bitmaps[560];
        bitmaps[563] = BitmapFactory.decodeResource(resources, R.drawable.priest3);
        bitmaps[564] = BitmapFactory.decodeResource(resources, R.drawable.priest4);
        bitmaps[565] = BitmapFactory.decodeResource(resources, R.drawable.priest5);
        bitmaps[566] = bitmaps[564];
        bitmaps[567] = BitmapFactory.decodeResource(resources, R.drawable.priest7);
        bitmaps[568] = BitmapFactory.decodeResource(resources, R.drawable.priest8);
        bitmaps[569] = BitmapFactory.decodeResource(resources, R.drawable.priest_dead);

        // The beermaid walk at 570 to 577 shares 572 and 576 in the usual way. beermaid_dead goes
        // to 579, leaving 578 unwritten by any stage, and the carrying-beer group follows at 580
        // to 587 in the same layout.
        bitmaps[570] = BitmapFactory.decodeResource(resources, R.drawable.beermaid0);
        bitmaps[571] = BitmapFactory.decodeResource(resources, R.drawable.beermaid1);
        bitmaps[572] = bitmaps[570];
        bitmaps[573] = BitmapFactory.decodeResource(resources, R.drawable.beermaid3);
        bitmaps[574] = BitmapFactory.decodeResource(resources, R.drawable.beermaid4);
        bitmaps[575] = BitmapFactory.decodeResource(resources, R.drawable.beermaid5);
        bitmaps[576] = bitmaps[574];
        bitmaps[577] = BitmapFactory.decodeResource(resources, R.drawable.beermaid7);
        bitmaps[579] = BitmapFactory.decodeResource(resources, R.drawable.beermaid_dead);

        bitmaps[580] = BitmapFactory.decodeResource(resources, R.drawable.beermaid_carryingbeer0);
        bitmaps[581] = BitmapFactory.decodeResource(resources, R.drawable.beermaid_carryingbeer1);
        bitmaps[582] = bitmaps[580];
        bitmaps[583] = BitmapFactory.decodeResource(resources, R.drawable.beermaid_carryingbeer3);
        bitmaps[584] = BitmapFactory.decodeResource(resources, R.drawable.beermaid_carryingbeer4);
        bitmaps[585] = BitmapFactory.decodeResource(resources, R.drawable.beermaid_carryingbeer5);
        bitmaps[586] = bitmaps[584];
        bitmaps[587] = BitmapFactory.decodeResource(resources, R.drawable.beermaid_carryingbeer7);

        // King frames here do not follow drawable numbers. 590 to 593 hold king8, king9, a copy of
        // 590 and king11. Slot 594 is not written. 595 to 597 hold king13 to 15, and 598 to 600
        // hold king35, king36 and king33. 601 to 607 hold king1 to 7 (600 + N), and 608 holds
        // king36 again.
        bitmaps[590] = BitmapFactory.decodeResource(resources, R.drawable.king8);
        bitmaps[591] = BitmapFactory.decodeResource(resources, R.drawable.king9);
        bitmaps[592] = bitmaps[590];
        bitmaps[593] = BitmapFactory.decodeResource(resources, R.drawable.king11);
        bitmaps[595] = BitmapFactory.decodeResource(resources, R.drawable.king13);
        bitmaps[596] = BitmapFactory.decodeResource(resources, R.drawable.king14);
        bitmaps[597] = BitmapFactory.decodeResource(resources, R.drawable.king15);
        bitmaps[598] = BitmapFactory.decodeResource(resources, R.drawable.king35);
        bitmaps[599] = BitmapFactory.decodeResource(resources, R.drawable.king36);
        bitmaps[600] = BitmapFactory.decodeResource(resources, R.drawable.king33);

        bitmaps[601] = BitmapFactory.decodeResource(resources, R.drawable.king1);
        bitmaps[602] = BitmapFactory.decodeResource(resources, R.drawable.king2);
        bitmaps[603] = BitmapFactory.decodeResource(resources, R.drawable.king3);
        bitmaps[604] = BitmapFactory.decodeResource(resources, R.drawable.king4);
        bitmaps[605] = BitmapFactory.decodeResource(resources, R.drawable.king5);
        bitmaps[606] = BitmapFactory.decodeResource(resources, R.drawable.king6);
        bitmaps[607] = BitmapFactory.decodeResource(resources, R.drawable.king7);
        // king36 is decoded here a second time, so slots 599 and 608 hold separate Bitmap objects
        // rather than one shared reference. The same is true of king15 in 597 and 610. Slot 609 is
        // not written by any stage.
        bitmaps[608] = BitmapFactory.decodeResource(resources, R.drawable.king36);

        // king15 to 22 fill 610 to 617, which is slot 595 + N. Stage 28 continues the king run
        // from king23, on a different offset.
        bitmaps[610] = BitmapFactory.decodeResource(resources, R.drawable.king15);
        bitmaps[611] = BitmapFactory.decodeResource(resources, R.drawable.king16);
        bitmaps[612] = BitmapFactory.decodeResource(resources, R.drawable.king17);
        bitmaps[613] = BitmapFactory.decodeResource(resources, R.drawable.king18);
        bitmaps[614] = BitmapFactory.decodeResource(resources, R.drawable.king19);
        bitmaps[615] = BitmapFactory.decodeResource(resources, R.drawable.king20);
        bitmaps[616] = BitmapFactory.decodeResource(resources, R.drawable.king21);
        bitmaps[617] = BitmapFactory.decodeResource(resources, R.drawable.king22);

        // king37 to 40 are placed at 793 to 796, far from the other king slots. Apart from these
        // four, no stage writes anything from 708 to 840.
        bitmaps[793] = BitmapFactory.decodeResource(resources, R.drawable.king37);
        bitmaps[794] = BitmapFactory.decodeResource(resources, R.drawable.king38);
        bitmaps[795] = BitmapFactory.decodeResource(resources, R.drawable.king39);
        bitmaps[796] = BitmapFactory.decodeResource(resources, R.drawable.king40);
    }

    private void loadKingsAndMushrooms() {
        final int cameradistance = LivingBeing.cameradistanceX;
        // king23 to 32 map to slot 597 + N, filling 620 to 629. Together with king15 to 22, which
        // stage 27 stores at 610 to 617 on the 595 + N rule, this leaves slots 618 and 619
        // unwritten between the two runs.
        bitmaps[620] = BitmapFactory.decodeResource(resources, R.drawable.king23);
        bitmaps[621] = BitmapFactory.decodeResource(resources, R.drawable.king24);
        bitmaps[622] = BitmapFactory.decodeResource(resources, R.drawable.king25);
        bitmaps[623] = BitmapFactory.decodeResource(resources, R.drawable.king26);
        bitmaps[624] = BitmapFactory.decodeResource(resources, R.drawable.king27);
        bitmaps[625] = BitmapFactory.decodeResource(resources, R.drawable.king28);
        bitmaps[626] = BitmapFactory.decodeResource(resources, R.drawable.king29);
        bitmaps[627] = BitmapFactory.decodeResource(resources, R.drawable.king30);
        bitmaps[628] = BitmapFactory.decodeResource(resources, R.drawable.king31);
        bitmaps[629] = BitmapFactory.decodeResource(resources, R.drawable.king32);

        // mushroom0 to 7 fill 630 to 637, mushroom8 to 13 fill 640 to 645, and mushroom14 to 18
        // fill 650 to 654. The offset from drawable number to slot is therefore 630, then 632,
        // then 636. No stage writes 638, 639, 646 to 649 or 655 to 689.
        bitmaps[630] = BitmapFactory.decodeResource(resources, R.drawable.mushroom0);
        bitmaps[631] = BitmapFactory.decodeResource(resources, R.drawable.mushroom1);
        bitmaps[632] = BitmapFactory.decodeResource(resources, R.drawable.mushroom2);
        bitmaps[633] = BitmapFactory.decodeResource(resources, R.drawable.mushroom3);
        bitmaps[634] = BitmapFactory.decodeResource(resources, R.drawable.mushroom4);
        bitmaps[635] = BitmapFactory.decodeResource(resources, R.drawable.mushroom5);
        bitmaps[636] = BitmapFactory.decodeResource(resources, R.drawable.mushroom6);
        bitmaps[637] = BitmapFactory.decodeResource(resources, R.drawable.mushroom7);
        bitmaps[640] = BitmapFactory.decodeResource(resources, R.drawable.mushroom8);
        bitmaps[641] = BitmapFactory.decodeResource(resources, R.drawable.mushroom9);
        bitmaps[642] = BitmapFactory.decodeResource(resources, R.drawable.mushroom10);
        bitmaps[643] = BitmapFactory.decodeResource(resources, R.drawable.mushroom11);
        bitmaps[644] = BitmapFactory.decodeResource(resources, R.drawable.mushroom12);
        bitmaps[645] = BitmapFactory.decodeResource(resources, R.drawable.mushroom13);

        bitmaps[650] = BitmapFactory.decodeResource(resources, R.drawable.mushroom14);
        bitmaps[651] = BitmapFactory.decodeResource(resources, R.drawable.mushroom15);
        bitmaps[652] = BitmapFactory.decodeResource(resources, R.drawable.mushroom16);
        bitmaps[653] = BitmapFactory.decodeResource(resources, R.drawable.mushroom17);
        bitmaps[654] = BitmapFactory.decodeResource(resources, R.drawable.mushroom18);
    }
}
