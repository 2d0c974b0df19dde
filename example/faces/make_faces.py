#!/usr/bin/env python3
"""Draws the example's synthetic faces (README, "Synthetic faces"): python3 make_faces.py
  face-a.png          face A, flat fill: the photo enrolled from Base64
  frames-a/0.png      face A with per-pixel noise: camera frames of the live person A
  frames-b/0.png      face B (another skin colour, smaller eyes) with noise: another person
"""
import os, struct, zlib
import numpy as np

W, H = 320, 420


def face(skin, eye_h, noise, seed):
    rng = np.random.default_rng(seed)
    img = np.full((H, W, 3), 245, np.float64)
    y, x = np.mgrid[0:H, 0:W]
    cx, cy, fw, fh = W / 2, H / 2, 176, 228          # face box 176 x 228, centred
    top, left = cy - fh / 2, cx - fw / 2
    inside = ((x - cx) / (fw / 2)) ** 2 + ((y - cy) / (fh / 2)) ** 2 <= 1
    img[inside] = skin
    if noise:
        img[inside] += rng.uniform(-20, 20, (inside.sum(), 1))
    def ellipse(ex, ey, rx, ry, colour):
        img[((x - ex) / rx) ** 2 + ((y - ey) / ry) ** 2 <= 1] = colour
    for fx in (0.30, 0.70):                             # eyes at 44% of the height
        ellipse(left + fx * fw, top + 0.44 * fh, 0.07 * fw, eye_h, (40, 30, 30))
    for dx in (-6, 6):                                  # nostrils at 62%
        ellipse(cx + dx, top + 0.62 * fh, 4, 3, (90, 50, 40))
    ellipse(cx, top + 0.75 * fh, 0.18 * fw, 5, (200, 40, 40))  # closed red lips at 75%
    return np.clip(img, 0, 255).astype(np.uint8)


def save_png(path, rgb):
    os.makedirs(os.path.dirname(path) or ".", exist_ok=True)
    raw = b"".join(b"\0" + row.tobytes() for row in rgb)
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", W, H, 8, 2, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


os.chdir(os.path.dirname(os.path.abspath(__file__)))
save_png("face-a.png", face((230, 190, 160), 9, False, 1))
save_png("frames-a/0.png", face((230, 190, 160), 9, True, 2))
save_png("frames-b/0.png", face((170, 120, 90), 6, True, 3))
