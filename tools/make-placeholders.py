#!/usr/bin/env python3
"""Plain placeholder art: one small PNG per R.drawable name that src/main/java or a layout uses.

Each image is one solid shape on a transparent ground, coloured by kind (terrain, unit, building,
effect, UI panel, button ...); a button carries a short word, its states differ in colour
(highlighted = amber, dark = navy, off = grey). Sizes follow the code where it states or computes
one (see SIZES), else a small default per kind. No real art.
Output: src/main/res/drawable-nodpi/<name>.png (nodpi: decodes keep the pixel size), 8-bit palette.
Needs ImageMagick `convert` and the DejaVu fonts. Usage (from the project root):
    python3 tools/make-placeholders.py
"""
import colorsys, concurrent.futures, os, re, subprocess, zlib

OUT = "src/main/res/drawable-nodpi"
FONT = "DejaVu-Sans-Bold"

# (name pattern, kind, width, height): first match wins; the comment says where the size comes from.
SIZES = [
    (r"^empty_pixel$", "blank", 1, 1),                      # copied into empty map slots
    (r"^empty$", "blank", 8, 8),                            # emptyBitmap of rect-only buttons
    (r"^splashscreen_paralax_\d$", "parallax", 640, 500),   # ParallaxDepthView: 1920 x 1495 needed at 1080p
    (r"^title_logo$", "button", 360, 100),                  # activity_game.xml: the title's masked image
    (r"^objective_", "icon", 64, 64),                       # OBJECTIVES: a label on an objective circle
    (r"^tile\d+$", "magic", 128, 128),                      # PooledBitmapLoader.applyHitboxForResource
    (r"^circle_smoke_fire", "fire", 26, 26),                # PooledBitmapLoader submitSmokeTask(.., 26, 26, ..)
    (r"^circle_smoke", "smoke", 110, 102),                  # applyHitbox / submitSmokeTask 110x102
    (r"^explosionb", "fire", 200, 120),                     # applyHitbox 200x120
    (r"^comet_explosion", "fire", 126, 128),                # applyHitbox 126x128
    (r"^rock_impact", "smoke", 96, 96),                     # a rock's blast: no size stated; drawn centred where it lands
    (r"^lightning_ball", "spark", 48, 48),                  # applyHitbox 48x48
    (r"^lightning_explosion_small", "spark", 24, 24),       # applyHitbox 24x24
    (r"^placementanimation_3x", "magic", 165, 72),          # applyHitbox 165x72
    (r"^dialogbox_big_", "dialog", 383, 160),               # ArmyPresets.2: width = 2.394 x height
    (r"^dialog_triangle$", "panel", 36, 36),                # ArmyPresets.2: square, 1.5 x text size
    (r"^androiduirightsidepeoplemenu$", "panel", 562, 1080),  # ArmyPresets.5: PANEL_W x PANEL_H at 1080
    (r"^cheatmenu_emptybackground$", "panel", 431, 1080),   # ArmyPresets.5: 0.3987 x 1080
    (r"^cheatmenu_tabbuttons", "button", 158, 935),         # ArmyPresets.5: cheat tabs 158x935
    (r"^cheatmenu_singlebutton", "button", 406, 82),        # ArmyPresets.5: cheat button 406x82
    (r"^loading_bar_", "panel", 177, 41),                   # ArmyPresets.5: progress bar 177x41
    (r"^slider_button_", "button", 62, 62),                 # ArmyPresets.5: slider 62x62
    (r"^(beericon_new|candleicon|goldicon_2x|breadicon)$", "icon", 94, 90),  # ArmyPresets.5: icons 94x90
    (r"^unitrallyflag_small", "flag", 48, 102),             # ArmyPresets.5: flag 48x102
    (r"^unit_control_button_", "button", 93, 93),           # ArmyPresets.5.scaleSquareIcon: 93 px
    (r"^unit_x_and_hand$", "button", 93, 93),
    (r"^worldmaptree_s_", "tree", 27, 40),                  # WorldMapTreeSystem: drawn at bitmap size
    (r"^worldmaptree_m_", "tree", 37, 56),
    (r"^worldmaptree_v2_slightlybelowl", "tree", 45, 68),
    (r"^worldmaptree_l_", "tree", 53, 80),
    (r"^worldmap_world$", "world", 500, 900),               # world map: WorldMapTreeSystem's trees lie in 500 x 900
    (r"^worldmap_marker$", "flag", 16, 16),                 # world map: a level marker
    (r"^worldmap_cloud$", "smoke", 64, 32),                 # world map: SpriteScroller's scrolling sprite
    (r"^ui_top_", "panel", 1000, 80),                       # HudButtons: top bar example 1000 by 80
    (r"^ui_bottom$", "panel", 900, 140),                    # ArmyPresets.6: bottom bar, y - height/2 - 70
    (r"^ui_bottom_line$", "panel", 1920, 8),
    (r"^ui_bottom_unit_overview_", "panel", 900, 160),      # ArmyPresets.5: only shrunk to screen width
    (r"^ingame_menu_ui_background$", "panel", 960, 540),    # ArmyPresets.5: fitted into the screen
    (r"^green_circle_walk_tile$", "movemark", 64, 32),     # GameView.drawOnTile: a move's goal, foot on the tile's middle
    # map tiles (PooledBitmapLoader.loadMapBitmaps): a 128 x 64 isometric cell (ProceduralWaterRenderer)
    (r"^(grass_|ground_|diy_desert|beach|water_|waterfall|stone_|iron_tile|whitetile|blacktile|"
     r"increasedcosttile|beingposcircle|border_|tarpit|cliff|straight_cliff|"
     r"height_tile|staircase|rock_diy|brick_|low_|rim_|top_|bottom_|l_side|r_side|joint|corner|crossway)",
     "terrain", 128, 64),
    # unit, building and effect frames: no size stated; drawn at bitmap size on 128 x 64 tiles
    (r"^(_\d+_giant|giant_|mammoth|knightonhorse|knight_onhorse|catapult|trebuchet|ballista_|"
     r"batteringram|carriage|bigboat|viking_boat|bear_|critter_stag|stag_dead|horse\d)", "bigunit", 128, 128),
    (r"^(chicken|bunny|crow|butterfly|bat\d|firefly|pig\d|pig_dead|boar_)", "critter", 32, 32),
    (r"^(building_light|boat_light)", "light", 256, 192),
    (r"^building_placeholder$", "building", 128, 128),      # GameView.placeBuilding: a building without art of its own
    (r"^spiketrap", "building", 128, 64),
    (r"^ladder_", "building", 64, 128),
    (r"(sawmill|ironmine|fishery|hopsfarm|pigfarm|gatehouse|stables|barracks|banditcamp|castle|"
     r"wellfull|arrowlauncher|armory|tower|wall_|windmill|campfire)", "building", 256, 192),
    (r"(oaktree|pinetree|firtree|^bush\d)", "tree", 96, 160),
    (r"^(mushroom|leaf_small)", "tree", 32, 32),
    (r"^(arrow_new|arrow_onfire|crossbow_bolt|spear$|ballistabolt|bomb$)", "missile", 32, 32),
    (r"^projectile_firebolt$", "fire", 32, 32),              # the fire spitter's flame; the comet's flight
    (r"^projectile_rock$", "stone", 24, 24),
    (r"^projectile_rock_big$", "stone", 40, 40),
    (r"^projectile_purpleblast$", "magic", 32, 32),
    (r"^projectile_hand$", "smoke", 32, 32),
    (r"^rolling_log", "missile", 64, 64),
    (r"^(fire_column|torch_)", "fire", 48, 96),
    (r"^(fire_start|tar_flame|smokefx)", "fire", 64, 64),
    (r"^(rain|lightning_impact)", "rain", 32, 32),
    (r"^wind_gust", "gust", 128, 128),                      # drawn over map tiles: see-through
    (r"^(scalednoise|god_ray)", "smoke", 128, 128),
    (r"^(spinningredcircle|summoningcircle|victory_sunburst|highlighter_arrow|round_progress_circle|"
     r"selectioncircle|unit_warn_arrow|undead_hand)", "magic", 64, 64),
    (r"shadow", "shade", 64, 32),
    (r"^healthbar_huge", "panel", 64, 8),
    (r"^healthbar_medium", "panel", 48, 6),
    (r"^healthbar_small", "panel", 32, 4),
    (r"^healthbar_verysmall", "panel", 16, 3),
    (r"^unit_rally_flag$", "flag", 64, 128),
    (r"^face_.*_smaller$", "icon", 48, 48),
    (r"^face_", "icon", 96, 96),
    # the options' switches, drawn at their size x ingameMenuScale (ArmyPresets.rescaleUiBitmaps) in HudButtons'
    # touch squares (78 and 65 wide), whose rows lie 0.09 (music, sound, first checkmark) and 0.083 x the panel's 540 apart
    (r"^(audio|music)(on|off)$", "button", 78, 48),
    (r"^checkmark_(empty|full)$", "button", 65, 43),
    (r"(button|tabbuttons|^audio|^music|^ingame_menu_|^checkmark|^upvote|^arrowup|^arrowdown)", "button", 128, 64),
    (r"^cursor_hand$", "pointer", 48, 48),                  # Highlighter: drawn with its top-left, the tip, on the point
    (r"(icon|^empty_number_box)", "icon", 64, 64),
    (r"(panel|^popup_textbox|overview_box|^rightmenu)", "panel", 240, 120),
    (r"^(lich_|firespitter|wolf_tile)", "monster", 64, 64),
    (r"", "unit", 64, 64),                                  # people: workers and soldiers
]

# kind -> (hue 0..1, saturation, lightness), or a fixed colour, and shape
STYLE = {
    "terrain": ((0.28, 0.45, 0.40), "diamond"), "unit": ((0.62, 0.60, 0.45), "body"),
    "bigunit": ((0.05, 0.55, 0.38), "body"), "critter": ((0.11, 0.70, 0.50), "body"),
    "monster": ((0.80, 0.50, 0.40), "body"), "building": ((0.08, 0.40, 0.45), "house"),
    "light": ((0.14, 0.90, 0.70), "dot"), "tree": ((0.36, 0.60, 0.25), "body"),
    "missile": ((0.00, 0.00, 0.15), "bar"), "stone": ((0.00, 0.00, 0.45), "dot"), "fire": ((0.07, 0.95, 0.55), "dot"),
    "smoke": ((0.00, 0.00, 0.80), "dot"), "gust": ("rgba(255,255,255,0.2)", "dot"), "rain": ((0.55, 0.80, 0.70), "dot"),
    "spark": ((0.52, 0.90, 0.60), "dot"), "magic": ((0.90, 0.80, 0.60), "dot"),
    "shade": ((0.00, 0.00, 0.10), "dot"), "panel": ((0.63, 0.20, 0.28), "panel"),
    "icon": ((0.13, 0.80, 0.50), "dot"), "flag": ((0.00, 0.75, 0.45), "panel"),
    "button": ((0.58, 0.50, 0.40), "button"), "parallax": ((0.58, 0.40, 0.50), "layer"),
    "blank": ((0, 0, 0), "none"), "world": ((0.30, 0.35, 0.35), "world"),
    "dialog": ((0.63, 0.55, 0.80), "panel"), "movemark": ((0.33, 1.00, 0.55), "ring"), "pointer": ((0.13, 0.95, 0.55), "pointer"),
}

# objective circles without art (GameView.objectiveIcon): ProgressCircle's iconScale, iconXOffset, iconYOffset
OBJECTIVES = {"objective_giant": (1.88, 30, -27), "objective_wolves": (1.08, -13, -10), "objective_bears": (.62, 0, 0),
              "objective_camps": (.62, 0, 0), "objective_king": (1.07, 0, -21)}

# dialog box faces: a light panel per speaker (the text on it is black) and the speaker's word
SPEAKERS = {"king": (.60, "King"), "wizard_new": (.75, "Wizard"), "bandit": (.00, "Bandit"),
            "goldenking": (.14, "Golden king"), "carriageguy": (.08, "Carriage guy"), "giant": (.30, "Giant"),
            "lich": (.85, "Lich"), "ulfhednar": (.48, "Ulfhednar")}

# world map: land, and at the top a sea in EmberRenderer's four water colours (deep to shallow)
# with a 1-px shore line in its plain colour (its edge particles start where that touches both)
WORLD_BANDS = ((100, "#192447"), (130, "#20406f"), (150, "#1e5478"), (160, "#388b8d"), (161, "#39bbc4"))


def kind_of(name):
    for pattern, kind, w, h in SIZES:
        if re.search(pattern, name):
            return kind, w, h


def colour(name, kind):
    fill, _ = STYLE[kind]
    if isinstance(fill, str):  # fixed (gust: see-through white over the map tiles)
        return fill, 1.0
    hue, sat, light = fill
    if kind == "terrain":  # terrain by material, so tiles of one map read apart
        for key, h, s, l in (("water", .58, .6, .45), ("beach", .12, .5, .70), ("desert", .12, .5, .65),
                             ("rock", 0, 0, .50), ("cliff", 0, 0, .45), ("stone", 0, 0, .60),
                             ("iron", .6, .1, .35), ("riverbank", .45, .4, .40), ("ground", .08, .4, .35),
                             ("tarpit", 0, 0, .12), ("whitetile", 0, 0, 1), ("blacktile", 0, 0, 0)):
            if key in name:
                hue, sat, light = h, s, l
                break
    if kind == "dialog":
        hue = SPEAKERS[name[len("dialogbox_big_"):]][0]
    if kind == "parallax":  # back layer sky, nearer layers darker ground
        hue, sat, light = ((.3, .4, .25), (.3, .35, .38), (.3, .3, .52), (.58, .5, .78))[int(name[-1])]
    family = re.sub(r"\d+", "", name)  # one shade per family (all frames of a unit alike)
    if kind not in ("terrain", "button", "panel", "parallax", "movemark", "pointer", "dialog"):
        light = min(.85, max(.15, light + ((zlib.crc32(family.encode()) % 9) - 4) * .03))
    if kind == "button" or kind == "flag":  # a control's states
        if "highlighted" in name or "full" in name or re.search("(audio|music)on$", name):
            hue, sat, light = .11, .95, .55
        elif "off" in name or "empty" in name:
            hue, sat, light = 0, 0, .45
        elif "dark" in name:
            light = .22
        if "red" in name:
            hue = 0
    if "_dead" in name or "destroyed" in name or "broken" in name:
        sat, light = .1, .35
    r, g, b = colorsys.hls_to_rgb(hue, light, sat)
    return "#%02x%02x%02x" % (round(r * 255), round(g * 255), round(b * 255)), light


def word(name):
    if name == "button_options_flagstyle_dark":  # GameView.assignHudBitmaps: the toolbar's pause button
        return "pause"
    w = re.sub(r"^(button_|ui_|ingame_menu_|unit_control_button_|titlescreen_|cheatmenu_|checkmark_|"
               r"rightside_resources_|rightmenu_expanded_|soldier_menu_)|(_flagstyle|_highlighted|_dark|_red|"
               r"_button|_flag|arrow)+$", "", name)
    w = re.sub(r"tabbuttons_?(\d)", r"tab \1", w.replace("fastforward", "speed"))
    w = re.sub(r"^(audio|music)(on|off)$", r"\1\n\2", re.sub(r"^slider_button_(plus|minus)\S*", r"\1", w))
    w = {"plus": "+", "minus": "-", "xbutton": "X", "audio\non": "sound\non", "audio\noff": "sound\noff", "full": "", "empty": ""}.get(w, w)
    return re.sub(r"^upvote_downvote", "vote ", w).replace("_", " ")[:12]


def command(name):
    kind, w, h = kind_of(name)
    fill, light = colour(name, kind)
    shape = STYLE[kind][1]
    # a shape on a clear ground; the world is its land colour, the sea's bands drawn on it unblended
    ground = [f"xc:{fill}", "+antialias"] if shape == "world" else ["xc:none", "-fill", fill]
    args = ["convert", "-size", f"{w}x{h}"] + ground
    if re.fullmatch(r"round_progress_circle_\d+", name):  # frame k of 12: a ring arc of k twelfths from the top
        args += ["-fill", "none", "-stroke", "#404040", "-strokewidth", f"{h // 8}", "-draw",  # on a dark track, shown at 0
                 f"ellipse {w / 2},{h / 2} {w / 2 - h / 8},{h / 2 - h / 8} 0,360", "-stroke", fill, "-draw",
                 f"ellipse {w / 2},{h / 2} {w / 2 - h / 8},{h / 2 - h / 8} -90,{-90 + 30 * int(name.split('_')[-1])}"]
    elif shape == "diamond":
        args += ["-draw", f"polygon 0,{h / 2} {w / 2},0 {w - 1},{h / 2} {w / 2},{h - 1}"]
    elif shape == "body":  # upright figure standing on the bottom edge
        args += ["-draw", f"ellipse {w / 2},{h * .55} {w * .3},{h * .42} 0,360"]
    elif shape == "house":
        args += ["-draw", f"rectangle {w // 8},{h // 4} {w - 1 - w // 8},{h - 1}"]
    elif shape == "dot":
        args += ["-draw", f"ellipse {w / 2},{h / 2} {w * .45},{h * .45} 0,360"]
    elif shape == "ring":  # an outline, so what stands on the tile still shows
        args += ["-fill", "none", "-stroke", fill, "-strokewidth", f"{h // 6}",
                 "-draw", f"ellipse {w / 2},{h / 2} {w / 2 - h / 6},{h / 2 - h / 6} 0,360"]
    elif shape == "pointer":  # an arrow head with its tip at the top-left corner
        args += ["-draw", f"polygon 0,0 {w - 1},{h * .45} {w * .55},{h * .55} {h * .45},{h - 1}"]
    elif shape == "bar":
        args += ["-draw", f"rectangle 0,{h * 3 // 8} {w - 1},{h * 5 // 8}"]
    elif shape == "layer":  # parallax: back layer full, front layers cover less of the bottom
        depth = int(name[-1])
        top = int(h * (0.0, 0.35, 0.55, 0.75)[3 - depth])
        args += ["-draw", f"rectangle 0,{top} {w - 1},{h - 1}"]
    elif shape == "world":
        top = 0
        for bottom, sea in WORLD_BANDS:
            args += ["-fill", sea, "-draw", f"rectangle 0,{top} {w - 1},{bottom - 1}"]
            top = bottom
    elif shape in ("panel", "button"):
        args += ["-draw", f"roundrectangle 0,0 {w - 1},{h - 1} {min(w, h) // 6},{min(w, h) // 6}"]
    if name in OBJECTIVES:  # a label with its word on the ring's middle once ProgressCircle scales and shifts it
        scale, dx, dy = OBJECTIVES[name]
        w = h = int(2 * (max(abs(dx), abs(dy)) + 30) / scale) + 2
        x, y, text = w / 2 - dx / scale, h / 2 - dy / scale, name[len("objective_"):]
        args = ["convert", "-size", f"{w}x{h}", "xc:none", "-fill", fill, "-draw", f"roundrectangle {x - 25 / scale},"
                f"{y - 13 / scale} {x + 25 / scale},{y + 13 / scale} {4 / scale},{4 / scale}", "-font", FONT, "-fill",
                "black", "-gravity", "center", "-pointsize", f"{min(12, 70 / len(text)) / scale:.1f}", "-annotate",
                f"{x - w / 2:+.0f}{y - h / 2:+.0f}", text]
    if re.fullmatch(r"checkmark_(empty|full)", name):  # a box, ticked when full
        args += ["-fill", "none", "-stroke", "black", "-strokewidth", f"{h // 12}", "-draw",
                 f"rectangle {w / 2 - h * .35:.0f},{h * .15:.0f} {w / 2 + h * .35:.0f},{h * .85:.0f}"]
        if name.endswith("full"):
            args += ["-strokewidth", f"{h // 8}", "-draw", f"stroke-linecap round stroke-linejoin round polyline {w / 2 - h * .22:.0f},"
                     f"{h * .5:.0f} {w / 2 - h * .05:.0f},{h * .7:.0f} {w / 2 + h * .25:.0f},{h * .28:.0f}"]
    if shape == "button" and w > 16 and not name.startswith("cheatmenu_singlebutton"):  # the code writes each cheat row's word
        text = word(name)
        lines = text.split("\n")  # a switch's word over its state
        size = max(6, min(h * (.45 if len(lines) == 1 else .38), w * 1.4 / max(1, max(map(len, lines)))))
        args += ["-font", FONT, "-fill", "black" if light > .5 else "white", "-gravity", "center",
                 "-pointsize", f"{size:.0f}", "-annotate", "+0+0", text]
    if kind == "dialog":  # the speaker's word at the top left: the box is drawn at twice this size
        # about its middle and Dialogbox_big's lines run from about 28 % across and half way down
        r, g, b = colorsys.hls_to_rgb(SPEAKERS[name[len("dialogbox_big_"):]][0], .25, .7)
        args += ["-font", FONT, "-fill", "#%02x%02x%02x" % (round(r * 255), round(g * 255), round(b * 255)),
                 "-gravity", "northwest", "-pointsize", f"{h * .2:.0f}", "-annotate",
                 f"+{w // 8}+{h // 8}", SPEAKERS[name[len("dialogbox_big_"):]][1]]
    # PNG8 keeps only whole transparency: the gust's see-through white needs PNG32
    return args + ["-strip", f"{'PNG32' if kind == 'gust' else 'PNG8'}:{OUT}/{name}.png"]


def main():
    names = set()
    for root, _, files in os.walk("src/main/java"):
        for f in files:
            if f.endswith(".java"):
                with open(os.path.join(root, f), encoding="utf-8") as src:
                    names.update(re.findall(r"\bR\.drawable\.(\w+)", src.read()))
    for f in os.listdir("src/main/res/layout"):
        with open(os.path.join("src/main/res/layout", f), encoding="utf-8") as src:
            names.update(re.findall(r"@drawable/(\w+)", src.read()))
    bad = sorted(n for n in names if not re.fullmatch(r"[a-z_][a-z0-9_]*", n))
    if bad:
        print("not valid resource file names:", " ".join(bad))
    os.makedirs(OUT, exist_ok=True)
    with concurrent.futures.ThreadPoolExecutor(os.cpu_count() or 4) as pool:
        list(pool.map(lambda n: subprocess.run(command(n), check=True), sorted(names - set(bad))))
    print(len(names) - len(bad), "placeholders in", OUT)


if __name__ == "__main__":
    main()
