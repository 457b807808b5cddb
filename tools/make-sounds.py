#!/usr/bin/env python3
"""Placeholder sounds: one tiny WAV per zaInterface.SoundType constant and a few music tracks.

Effects: src/main/assets/sounds/<constant in lower case>.wav (GameView.soundAsset), a 0.25 s tone,
its pitch set by the constant's place in the enum so that no two sound alike.
Music: src/main/assets/music/<playlist>/<n>.wav (GameActivity.playMusic), a 1 s two-note loop per
track; the playlists are the screens' (title, worldmap) and SiegeAI's (randomsongs, siegelevel).
All 8000 Hz, 8-bit mono PCM. No real sounds. Usage (from the project root):
    python3 tools/make-sounds.py
"""
import math, os, re, struct, wave

RATE = 8000
ENUMS = "src/main/java/com/brinovik/brinovik/zaInterface.java"
ASSETS = "src/main/assets"
PLAYLISTS = {"title": 1, "worldmap": 1, "randomsongs": 2, "siegelevel": 2}


def write(path, notes):
    """notes: (frequency in Hz, seconds) one after the other, each faded in and out."""
    frames = bytearray()
    for freq, secs in notes:
        n = int(RATE * secs)
        for i in range(n):
            fade = min(1.0, i / 80, (n - i) / 80)
            frames.append(128 + int(60 * fade * math.sin(2 * math.pi * freq * i / RATE)))
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with wave.open(path, "wb") as w:
        w.setnchannels(1)
        w.setsampwidth(1)
        w.setframerate(RATE)
        w.writeframes(bytes(frames))


def sound_types():
    src = open(ENUMS, encoding="utf-8").read()
    body = re.search(r"enum SoundType\s*\{([^}]*)\}", src).group(1)
    return [name.strip() for name in body.split(",") if name.strip()]


def main():
    for i, name in enumerate(sound_types()):
        write(f"{ASSETS}/sounds/{name.lower()}.wav", [(220 + 15 * i, 0.25)])
    for p, (playlist, count) in enumerate(PLAYLISTS.items()):
        for t in range(count):
            base = 196 * 2 ** ((p * 3 + t * 2) / 12)
            write(f"{ASSETS}/music/{playlist}/{t + 1}.wav", [(base, 0.5), (base * 1.5, 0.5)])


if __name__ == "__main__":
    main()
