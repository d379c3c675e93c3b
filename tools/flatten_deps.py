#!/usr/bin/env python3
"""Dev-time helper (not run by the build): computes the flat, Gradle-like (highest version wins)
closure of AndroidX/Google AAR dependencies from their POMs, and prints Maven <dependency> entries
with explicit <type> and a *:* exclusion, because many AndroidX POMs name AAR deps without <type>aar</type>
and use exact ranges [x] that make Maven's resolver fail. Non-Google deps (kotlin, kotlinx, guava, junit...)
are printed without exclusions, so Maven resolves their own jars transitively.
usage: flatten_deps.py G:A:V ... > deps.xml"""
import sys, os, re, subprocess, xml.etree.ElementTree as ET
M2 = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"
# AndroidX, Google and the groups that publish AARs: flattened with exclusions (their POMs name AARs as jars)
FLAT = ("androidx", "com.google.android", "com.google.firebase", "io.coil-kt", "com.github.bumptech.glide",
        "com.squareup.picasso", "com.braze", "com.adjust.sdk", "com.github.chuckerteam.chucker", "com.android.volley",
        "com.jakewharton.timber", "io.reactivex.rxjava2:rxandroid", "de.hdodenhof", "com.facebook.shimmer",
        "com.hannesdorfmann", "com.journeyapps", "jp.wasabeef", "com.google.android.datatransport")
GOOGLE = lambda g, a="": any(g.startswith(f) or f"{g}:{a}" == f for f in FLAT)
def fetch(g, a, v, ext="pom"):
    # Reads the file from the local Maven repository, asking Maven to download it first if absent.
    f = os.path.join(M2, g.replace('.', '/'), a, v, f"{a}-{v}.{ext}")
    if not os.path.exists(f):   # a POM alone: fetched straight from Maven Central (faster than a mvn run each)
        os.makedirs(os.path.dirname(f), exist_ok=True)
        subprocess.run(["curl", "-sf", "-o", f, f"https://repo.maven.apache.org/maven2/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"])
    if not os.path.exists(f):
        return None
    return open(f, "rb").read()
def vkey(v):
    return [int(x) if x.isdigit() else -1 for x in re.split(r"[.\-]", v)]
def pom(g, a, v):
    data = fetch(g, a, v)
    if data is None: return None, None
    r = ET.fromstring(data)
    pk = r.find(NS + "packaging"); pk = pk.text if pk is not None else "jar"
    deps = []
    ds = r.find(NS + "dependencies")
    for d in (ds if ds is not None else []):
        get = lambda t: (d.find(NS + t).text if d.find(NS + t) is not None else None)
        if get("scope") in ("test", "provided", "system") or get("optional") == "true": continue
        ver = (get("version") or "").strip("[]")
        deps.append((get("groupId"), get("artifactId"), ver, get("type") or "jar"))
    return pk, deps
chosen = {}; types = {}; others = {}
ALIGN = {"androidx.lifecycle", "androidx.compose.ui", "androidx.compose.foundation", "androidx.compose.runtime",
         "androidx.compose.animation", "androidx.compose.material", "androidx.activity", "androidx.savedstate", "androidx.core"}
roots = [x.split(":") for x in sys.argv[1:]]
changed = True
while changed:
    changed = False; seen = set(); stack = [(g, a, v) for g, a, v in roots]
    while stack:
        g, a, v = stack.pop()
        if not GOOGLE(g, a):
            if (g, a) not in others or vkey(v) > vkey(others[(g, a)]): others[(g, a)] = v
            continue
        if (g, a) not in chosen or vkey(v) > vkey(chosen[(g, a)]):
            chosen[(g, a)] = v; changed = True
        if g in ALIGN and a != "lifecycle-extensions":   # extensions ended at 2.2.0   # Gradle module metadata aligns these groups; POMs do not say so
            top = max((cv for (cg, _), cv in chosen.items() if cg == g), key=vkey)
            if vkey(top) > vkey(chosen[(g, a)]): chosen[(g, a)] = top; changed = True
            for k in [k for k in chosen if k[0] == g and k[1] != "lifecycle-extensions" and vkey(chosen[k]) < vkey(top)]: chosen[k] = top; changed = True
        v = chosen[(g, a)]
        if (g, a, v) in seen: continue
        seen.add((g, a, v))
        pk, deps = pom(g, a, v)
        if pk is None: continue   # intermediate version not served; checked at the end
        for dg, da, dv, dt in deps: stack.append((dg, da, dv))
out = []
for (g, a), v in sorted(chosen.items()):
    pk, deps = pom(g, a, v)
    if pk is None: print(f"NOT SERVED: {g}:{a}:{v}", file=sys.stderr); continue
    # KMP root (redirects to -android/-jvm): skip, its variant is in the list
    if any(dg == g and da in (a + "-android", a + "-jvm") for dg, da, _, _ in deps): continue
    t = "aar" if pk == "aar" else "jar"
    out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
for (g, a), v in sorted(others.items()):
    if g == "org.jetbrains.kotlin": continue   # managed by kotlin-bom / declared by the app
    out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version></dependency>')
print("\n".join(out))
print(f"<!-- {len(chosen)} google/androidx G:A, {len(others)} others -->", file=sys.stderr)
