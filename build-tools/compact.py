#!/usr/bin/env python3
# Folds build-excluded.txt: a folder of src/main/java whose files are all listed becomes dir/**;
# entries under stubs/ (named stubs/...) stay as they are. Run from the project root; rewrites the list in place.
import os

root, stubs, lst = 'src/main/java', 'stubs', 'build-excluded.txt'
entries = set(l.strip() for l in open(lst) if l.strip())
files = {os.path.relpath(os.path.join(d, f), root) for d, _, fs in os.walk(root) for f in fs}
excluded = set()
for e in entries:
    if e.endswith('/**'):
        excluded |= {f for f in files if f.startswith(e[:-2])}
    elif e in files:
        excluded.add(e)
out = []

def walk(rel):
    inside = [f for f in files if f.startswith(rel + '/')]
    if rel and inside and all(f in excluded for f in inside):
        out.append(rel + '/**')
        return
    for name in sorted(os.listdir(os.path.join(root, rel))):
        path = os.path.join(rel, name) if rel else name
        if os.path.isdir(os.path.join(root, path)):
            walk(path)
        elif path in excluded:
            out.append(path)

walk('')
out += sorted(e for e in entries if e.startswith(stubs + '/') and os.path.isfile(e))
open(lst, 'w').write('\n'.join(out) + '\n')
