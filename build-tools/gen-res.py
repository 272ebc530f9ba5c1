#!/usr/bin/env python3
# Writes src/main/res: one placeholder resource for every name the code reads from the app's R
# (and from the holders that stand for it), layouts with the views the code looks up, and
# values/public.xml pinning the resource ids written as numbers in the code.
# Usage: python3 build-tools/gen-res.py <repo root> (android-libs must be built first).
import collections, glob, os, re, shutil, struct, sys, wave
import xml.etree.ElementTree as ET

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
SRC = os.path.join(ROOT, 'src/main/java')
RES = os.path.join(ROOT, 'src/main/res')
APP = 'com.calrinor.nl.mobile.payments.R'
MICROBLINK = 'com.microblink.library.R'
HOLDERS = {APP, 'util.ui.AppResourceIds', 'util.resources.R', 'util.design.R', 'util.res.R', 'util.emerald.R',
           'util.feedback.R', 'util.precious.R', 'util.pathfinder.R', 'util.navigation6.R', 'util.core.R',
           'util.attrs.R', 'ui.common.R', 'com.calrinor.nl.mobile.payments.feature.consentsign.R',
           'com.lanlazo.facialcapture.workflow.R', 'com.lanlazo.misnap.misnapworkflow.R', 'c.a.R', 'util.app.R',
           'util.theme.R', 'util.misnap.R', 'com.lanlazo.nfc.science.R', MICROBLINK}
TYPES = ['id', 'string', 'layout', 'drawable', 'color', 'dimen', 'style', 'styleable', 'attr', 'anim', 'animator',
         'plurals', 'integer', 'bool', 'array', 'font', 'menu', 'raw', 'xml', 'interpolator', 'transition']
NESTED = {'IdRes': 'id', 'ViewIds': 'id', 'Ids': 'id', 'LayoutRes': 'layout', 'LayoutIds': 'layout',
          'Attrs': 'attr', 'Styleable': 'styleable', 'Styleables': 'styleable', 'ThemeIds': 'style', 'Raw': 'raw',
          'Dimens': 'dimen', 'Colors': 'color', 'Drawables': 'drawable', 'ErrorStrings': 'string',
          'TypeStrings': 'string', 'Strings': 'string'}
TYPEALT = '|'.join(TYPES + list(NESTED))
# type byte of each resource type, as the numeric ids in the code have them
TYPE_IDS = {'anim': 0x17, 'fraction': 0x18, 'animator': 2, 'array': 3, 'attr': 4, 'bool': 5, 'color': 6, 'dimen': 7, 'drawable': 8,
            'font': 9, 'id': 10, 'integer': 11, 'interpolator': 12, 'layout': 13, 'menu': 14, 'mipmap': 15,
            'navigation': 16, 'plurals': 17, 'raw': 18, 'string': 19, 'style': 20, 'transition': 21, 'xml': 22}

# ---------------------------------------------------------------- scan the code
refs = collections.defaultdict(set)
sources = {}
for root, _, names in os.walk(SRC):
    for f in names:
        if f.endswith(('.java', '.kt')):
            p = os.path.join(root, f)
            sources[os.path.relpath(p, SRC)] = open(p, encoding='utf-8', errors='replace').read()

class FileInfo:
    pass

infos = {}
for rel, t in sources.items():
    fi = FileInfo(); infos[rel] = fi
    m = re.search(r'^\s*package\s+([\w.]+)', t, re.M)
    fi.pkg = m.group(1) if m else ''
    fi.imports = {}; fi.names = {}; fi.refs = []  # refs: (pos, type, name)
    has_r = False
    for im in re.finditer(r'^\s*import\s+([\w.]+)(?:\s+as\s+(\w+))?\s*;?\s*$', t, re.M):
        fq, alias = im.group(1), im.group(2)
        simple = alias or fq.rsplit('.', 1)[-1]
        fi.imports[simple] = fq
        outer, last = fq.rsplit('.', 1) if '.' in fq else ('', fq)
        if fq in HOLDERS:
            fi.names[simple] = 'R'
        elif outer in HOLDERS and last in NESTED:
            fi.names[simple] = NESTED[last]
        elif outer in HOLDERS and last in TYPES:
            fi.names[simple] = last
        if simple == 'R':
            has_r = True
    if not has_r and fi.pkg + '.R' in HOLDERS and rel != 'com/microblink/library/R.java':
        fi.names['R'] = 'R'
    if rel == 'com/microblink/library/R.java':
        continue
    def add(pos, ty, nm):
        ty = NESTED.get(ty, ty)
        refs[ty].add(nm); fi.refs.append((pos, ty, nm))
    for fq in HOLDERS:
        if fq in t:
            for m in re.finditer(r'(?<![\w.])' + re.escape(fq) + r'\.(' + TYPEALT + r')\.(\w+)', t):
                add(m.start(), m.group(1), m.group(2))
    for simple, kind in fi.names.items():
        if kind == 'R':
            for m in re.finditer(r'(?<![\w.])' + simple + r'\.(' + TYPEALT + r')\.(\w+)', t):
                add(m.start(), m.group(1), m.group(2))
        else:
            for m in re.finditer(r'(?<![\w.])' + simple + r'\.(\w+)', t):
                add(m.start(), kind, m.group(1))

# numeric ids written in the code
pins = {}  # (type, name) -> id
def pin(ty, name, value):
    if (value >> 16) & 0xff != TYPE_IDS[ty]:
        raise SystemExit('type byte of %s/%s %x' % (ty, name, value))
    pins[(ty, name)] = value
    refs[ty].add(name)

mb = sources['com/microblink/library/R.java']
cur = None
for line in mb.split('\n'):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        cur = m.group(1)
    m = re.match(r'\s*public static final int (\w+) = (21[34]\d{7});', line)
    if m and cur != 'styleable':
        pin(cur, m.group(1), int(m.group(2)))
    m = re.match(r'\s*public static final int\[\] (\w+) = \{(.*)\};', line)
    if m:
        refs['styleable'].add(m.group(1))
        for a in re.findall(r'R\.attr\.(\w+)', m.group(2)):
            refs['styleable'].add(m.group(1) + '_' + a)

# the other holders of numeric ids: each value under a name that fits its use
for ty, name, value in [
        ('drawable', 'text_input_icon', 0x7f0805c1), ('drawable', 'text_input_clear_icon', 0x7f080778),
        ('attr', 'textInputClearIconTint', 0x7f0401dc), ('drawable', 'resource_index_icon', 0x7f080233),
        ('drawable', 'dynamic_bottom_list_icon', 0x7f0808a9),
        ('id', 'IdButtonLetOp', 0x7f0a06f4), ('id', 'IdButtonSluiten', 0x7f0a10a4),
        ('id', 'IdServiceButton', 0x7f0a128c), ('id', 'resource_view', 0x7f0a1280),
        ('string', 'bundle_string_first', 0x7f130241), ('string', 'bundle_string_second', 0x7f130242),
        ('string', 'bundle_string_third', 0x7f13028e), ('string', 'nfc_title', 0x7f130d2a),
        ('string', 'nfc_message', 0x7f130ebe), ('style', 'resource_style', 0x7f140416),
        ('xml', 'feature_toggle_resource', 0x7f160001),
        ('layout', 'resource_group_primary', 0x7f0d00ca), ('layout', 'resource_group_secondary', 0x7f0d00cb),
        ('layout', 'resource_group_tertiary', 0x7f0d00cc), ('attr', 'resource_anim_attr', 0x7f04011c),
        ('animator', 'resource_animator_6', 0x7f020006), ('animator', 'resource_animator_7', 0x7f020007),
        ('animator', 'resource_animator_8', 0x7f020008), ('animator', 'resource_animator_9', 0x7f020009),
        ('animator', 'resource_animator_10', 0x7f02000a), ('animator', 'resource_animator_11', 0x7f02000b),
        # attrs in the styleable arrays: the library attributes of the same styleables
        ('attr', 'alpha', 0x7f040037), ('attr', 'font', 0x7f040285), ('attr', 'fontProviderAuthority', 0x7f040287),
        ('attr', 'fontProviderCerts', 0x7f040288), ('attr', 'fontProviderFetchStrategy', 0x7f040289),
        ('attr', 'fontProviderFetchTimeout', 0x7f04028a), ('attr', 'fontProviderPackage', 0x7f04028b),
        ('attr', 'fontProviderQuery', 0x7f04028c), ('attr', 'fontStyle', 0x7f04028d),
        ('attr', 'fontVariationSettings', 0x7f04028e), ('attr', 'fontWeight', 0x7f04028f),
        ('attr', 'ttcIndex', 0x7f040534), ('attr', 'keylines', 0x7f0402fb), ('attr', 'statusBarBackground', 0x7f040499),
        ('attr', 'layout_anchor', 0x7f040308), ('attr', 'layout_anchorGravity', 0x7f040309),
        ('attr', 'layout_behavior', 0x7f04030b), ('attr', 'layout_dodgeInsetEdges', 0x7f040338),
        ('attr', 'layout_insetEdge', 0x7f040345), ('attr', 'layout_keyline', 0x7f040346)]:
    pin(ty, name, value)

# ---------------------------------------------------------------- what the libraries define
lib = collections.defaultdict(set)
lib_attr_format = {}
for f in glob.glob(os.path.join(ROOT, 'android-libs/target/aar/*/res/values/*.xml')):
    for el in ET.parse(f).getroot():
        ty = el.tag
        if ty == 'item':
            ty = el.get('type')
        elif ty in ('string-array', 'integer-array'):
            ty = 'array'
        elif ty == 'declare-styleable':
            for a in el.findall('attr'):
                lib['attr'].add(a.get('name'))
            ty = 'styleable'
        if el.get('name'):
            lib[ty].add(el.get('name').replace('.', '_'))
for f in glob.glob(os.path.join(ROOT, 'android-libs/target/aar/*/res/*/*')):
    d = os.path.basename(os.path.dirname(f)).split('-')[0]
    if d != 'values':
        lib[d].add(os.path.basename(f).split('.')[0])
    if d == 'layout':
        for m in re.finditer(r'@\+id/(\w+)', open(f, errors='replace').read()):
            lib['id'].add(m.group(1))

def mine(ty):
    return sorted(n for n in refs[ty] if n not in lib[ty])

# ---------------------------------------------------------------- helpers
def words(name):
    s = re.sub(r'([a-z0-9])([A-Z])', r'\1 \2', name).replace('_', ' ').strip()
    s = re.sub(r'\s+', ' ', s).lower()
    return s[:1].upper() + s[1:] if s else name

def esc(s):
    return s.replace('&', '&amp;').replace('<', '&lt;').replace("'", "\\'").replace('"', '\\"')

def write(path, text):
    path = os.path.join(RES, path)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as fh:
        fh.write(text)

def resources(items):
    return '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join('    %s\n' % i for i in items) + '</resources>\n'

def colour(name, dark=False):
    h = 0
    for c in name:
        h = (h * 31 + ord(c)) & 0xffffff
    hue = (h % 360) / 360.0
    import colorsys
    r, g, b = colorsys.hls_to_rgb(hue, 0.35 if dark else 0.82, 0.55)
    return '#%02X%02X%02X' % (int(r * 255), int(g * 255), int(b * 255))

def file_name(name):
    return name if re.fullmatch(r'[a-z0-9_]+', name) else None

for d in glob.glob(os.path.join(RES, '*')):
    if os.path.basename(d) != 'values':
        shutil.rmtree(d)
for f in glob.glob(os.path.join(RES, 'values/*.xml')):
    if os.path.basename(f) != 'build.xml':
        os.remove(f)
for el in ET.parse(os.path.join(RES, 'values/build.xml')).getroot():
    lib['style' if el.tag == 'style' else el.tag].add(el.get('name'))

# ---------------------------------------------------------------- strings and plurals
def arg_count(text, pos):
    """Number of arguments after the first one, for the call whose first argument starts at pos."""
    depth, i, n, started = 0, pos, 0, False
    while i < len(text):
        c = text[i]
        if c in '([{':
            depth += 1
        elif c in ')]}':
            if depth == 0:
                return n
            depth -= 1
        elif c == ',' and depth == 0:
            n += 1
        elif c == '"' :
            j = text.find('"', i + 1)
            i = j if j > 0 else i
        i += 1
    return n

def string_args(ty):
    counts = collections.defaultdict(int)
    for rel, fi in infos.items():
        t = sources[rel]
        for pos, rty, nm in fi.refs:
            if rty != ty:
                continue
            before = t[max(0, pos - 80):pos]
            m = re.search(r'(\w+)\s*\(\s*(?:[\w.]+\s*,\s*)?$', before)
            n = 0
            if m and re.search(r'[Ss]tring|[Tt]ext|format|Quantity', m.group(1)):
                n = arg_count(t, pos)
                if ty == 'plurals' or 'Quantity' in m.group(1):
                    n -= 1
                if m.group(0).count(','):
                    n = arg_count(t, pos)
            after = t[pos:pos + 200]
            m2 = re.match(r'[\w.]+\)\s*\)?\s*\.format\(', after)
            if m2:
                n = max(n, arg_count(t, pos + m2.end()) + 1)
            m3 = re.search(r'String\.format\((?:[^,()]*,\s*)?[\w.]*\w+\(\s*$', before)
            if m3:
                close = t.find(')', pos)
                n = max(n, arg_count(t, close + 1) if t[close + 1:close + 2] == ',' else 0)
            if n > 9:
                n = 0
            counts[nm] = max(counts[nm], n)
    return counts

def text_of(name, n):
    return esc(words(name)) + ''.join(' %%%d$s' % (i + 1) for i in range(n))

sargs = string_args('string')
write('values/strings.xml', resources(['<string name="%s">%s</string>' % (n, text_of(n, sargs[n]))
                                       for n in mine('string')]))
pargs = string_args('plurals')
write('values/plurals.xml', resources(
    ['<plurals name="%s"><item quantity="one">%s</item><item quantity="other">%s</item></plurals>'
     % (n, text_of(n, pargs[n]), text_of(n, pargs[n])) for n in mine('plurals')]))

# ---------------------------------------------------------------- simple values
items = []
for n in mine('color'):
    items.append('<color name="%s">%s</color>' % (n, colour(n, dark=bool(re.search('text|dark|black|night|title', n, re.I)))))
write('values/colors.xml', resources(items))
items = ['<dimen name="%s">%s</dimen>' % (n, '8dp' if not re.search('text|font', n, re.I) else '14sp') for n in mine('dimen')]
write('values/dimens.xml', resources(items))
write('values/integers.xml', resources(['<integer name="%s">2</integer>' % n for n in mine('integer')]
                                       + ['<bool name="%s">false</bool>' % n for n in mine('bool')]
                                       + ['<string-array name="%s"><item>%s</item></string-array>' % (n, esc(words(n)))
                                          for n in mine('array')]))
write('values/ids.xml', resources(['<item type="id" name="%s"/>' % n for n in mine('id')]))

# ---------------------------------------------------------------- styleables and attrs
sty_names = refs['styleable']
def is_array_use(name):
    for rel, fi in infos.items():
        for pos, ty, nm in fi.refs:
            if ty == 'styleable' and nm == name and re.search(r'obtainStyledAttributes\s*\([^()]*$', sources[rel][max(0, pos - 150):pos]):
                return True
    return False
used = {n for n in sty_names if is_array_use(n)}
# a name with longer names under it is an array too, unless it is an index of an array in use
# (ErrorState_ee_state_title beside ErrorState_ee_state_title_color)
arrays = used | {n for n in sty_names if any(m.startswith(n + '_') for m in sty_names)
                 and not any(n.startswith(a + '_') for a in used)}
arrays |= {m.group(1) for m in re.finditer(r'int\[\] (\w+) =', mb)}
styleables = collections.defaultdict(list)
unplaced = []
for n in sorted(sty_names - arrays):
    owners = [a for a in arrays if n.startswith(a + '_')]
    if owners:
        a = max(owners, key=len)
    elif '_' in n:
        a = n.split('_', 1)[0]
        arrays.add(a)
    else:
        unplaced.append(('styleable', n))
        continue
    attr = n[len(a) + 1:]
    if attr.startswith('android_'):
        attr = 'android:' + attr[8:]
    styleables[a].append(attr)
for a in arrays:
    styleables.setdefault(a, [])
for m in re.finditer(r'int\[\] (\w+) = \{(.*)\};', mb):
    styleables[m.group(1)] = sorted(set(styleables[m.group(1)]) | set(re.findall(r'R\.attr\.(\w+)', m.group(2))))

GETTERS = [('getString|getText|getNonResourceString', 'string'), ('getBoolean', 'boolean'),
           ('getColorStateList', 'color|reference'), ('getColor', 'color'),
           ('getDimension\w*|getLayoutDimension', 'dimension'), (r'getInt\b|getInteger', 'integer'),
           ('getFloat', 'float'), ('getFraction', 'fraction')]
formats = collections.defaultdict(set)
for rel, fi in infos.items():
    t = sources[rel]
    for pos, ty, nm in fi.refs:
        if ty != 'styleable' or nm in arrays:
            continue
        m = re.search(r'(\w+)\s*\(\s*$', t[max(0, pos - 60):pos])
        fmt = 'reference'
        if m:
            for pat, f in GETTERS:
                if re.match('(?:%s)' % pat, m.group(1)):
                    fmt = f
                    break
        for a in styleables:
            if nm.startswith(a + '_'):
                formats[nm[len(a) + 1:]].update(fmt.split('|'))
for n in refs['attr']:
    if re.search('colou?r|Color|Background|background', n):
        formats[n].update(['color', 'reference'])
    elif re.match('is[A-Z]', n):
        formats[n].add('boolean')
    else:
        formats[n].add('reference')
attr_names = set(refs['attr'])
for a, lst in styleables.items():
    attr_names.update(x for x in lst if not x.startswith('android:'))
items = []
for n in sorted(attr_names - lib['attr']):
    items.append('<attr name="%s" format="%s"/>' % (n, '|'.join(sorted(formats[n] or {'reference'}))))
for a in sorted(styleables):
    if a in lib['styleable']:
        continue
    items.append('<declare-styleable name="%s">%s</declare-styleable>'
                 % (a, ''.join('<attr name="%s"/>' % x for x in sorted(set(styleables[a])))))
write('values/attrs.xml', resources(items))

# ---------------------------------------------------------------- styles and the theme
def style_parent(n):
    if n.startswith('TextAppearance_') or n in ('H5', 'body_medium'):
        return 'TextAppearance.MaterialComponents.' + (
            'Headline5' if 'H5' in n else 'Caption' if 'Caption' in n else 'Body2')
    if 'BottomSheet' in n or n == 'bottomSheet':
        return 'Theme.MaterialComponents.Light.BottomSheetDialog'
    if re.search('Dialog', n, re.I):
        return 'Theme.MaterialComponents.Light.Dialog'
    if n.startswith('ThemeOverlay_') or n.startswith('AbnNotification'):
        return 'ThemeOverlay.MaterialComponents'
    if n.startswith('Widget_') or n.startswith('resource_'):
        return None
    return 'Theme.Emerald' if n != 'Theme_Emerald' else 'Theme.MaterialComponents.Light.NoActionBar'

def style_xml_name(n):
    if re.match(r'(Theme|ThemeOverlay|TextAppearance|Widget)_', n):
        return n.replace('_', '.')
    return n

theme_items = []
for n in sorted(refs['attr'] - lib['attr']):
    if 'color' in formats[n]:
        theme_items.append('<item name="%s">%s</item>' % (n, colour(n, dark=bool(re.search('Text|Title|N670|N400', n)))))
    elif n.endswith('Style'):
        theme_items.append('<item name="%s">@style/Widget.Emerald.Placeholder</item>' % n)
    elif formats[n] == {'boolean'}:
        theme_items.append('<item name="%s">true</item>' % n)
items = ['<style name="Widget.Emerald.Placeholder" parent=""/>']
names = set(refs['style']) - lib['style'] | {'Theme_Emerald'}
for n in sorted(names):
    p = style_parent(n)
    body = ''.join(theme_items) if n == 'Theme_Emerald' else ''
    items.append('<style name="%s"%s>%s</style>' % (style_xml_name(n), ' parent="%s"' % (p or ''), body))
write('values/styles.xml', resources(items))

# ---------------------------------------------------------------- layouts
BASE = {'ViewGroup': 'FrameLayout', 'CompoundButton': 'CheckBox', 'AbsListView': 'ListView',
        'AdapterView': 'ListView', 'AbsSeekBar': 'SeekBar'}
PLAIN_PKGS = ('android.widget.', 'android.view.', 'android.webkit.')
GROUPS = {'LinearLayout', 'FrameLayout', 'RelativeLayout', 'ScrollView', 'HorizontalScrollView', 'RadioGroup',
          'TableLayout', 'TableRow', 'GridLayout', 'ViewFlipper', 'ViewSwitcher', 'ViewAnimator', 'ListView',
          'GridView', 'Spinner', 'TextSwitcher', 'ImageSwitcher', 'Toolbar', 'ConstraintLayout', 'CoordinatorLayout',
          'NestedScrollView', 'CardView', 'MaterialCardView', 'AppBarLayout', 'MaterialToolbar', 'RecyclerView',
          'SwipeRefreshLayout', 'ViewPager', 'ViewPager2', 'TabLayout', 'DrawerLayout', 'CollapsingToolbarLayout',
          'TextInputLayout', 'ChipGroup', 'MotionLayout', 'FlexboxLayout', 'FragmentContainerView',
          'BottomNavigationView', 'NavigationView', 'MaterialButtonToggleGroup', 'WebView', 'LottieAnimationView_'}
NO_CHILDREN = {'RecyclerView', 'ViewPager', 'ViewPager2', 'ListView', 'GridView', 'Spinner', 'WebView',
               'BottomNavigationView', 'NavigationView', 'TabLayout'}
ONE_CHILD = {'ScrollView', 'HorizontalScrollView', 'NestedScrollView', 'SwipeRefreshLayout'}
STACKING = {'FrameLayout', 'CardView', 'MaterialCardView', 'CoordinatorLayout', 'FragmentContainerView',
            'DrawerLayout', 'CollapsingToolbarLayout', 'Toolbar', 'MaterialToolbar', 'ViewFlipper'}
class_files = collections.defaultdict(list)
for rel, t in sources.items():
    for m in re.finditer(r'^\s*(?:(?:public|private|internal|open|abstract|final|data|sealed|inner|static)\s+)*'
                         r'class\s+(\w+)', t, re.M):
        class_files[infos[rel].pkg + '.' + m.group(1)].append(rel)

def resolve(simple, fi):
    simple = simple.rstrip('?').strip()
    if simple.endswith('>'):
        simple = simple.split('<')[0]
    if simple in BASE:
        return BASE[simple]
    if '.' in simple:
        head = simple.split('.')[0]
        if head in fi.imports:
            return fi.imports[head] + simple[len(head):]
        return simple if simple[0].islower() else 'View'
    if simple in fi.imports:
        fq = fi.imports[simple]
        return fq[fq.rfind('.') + 1:] if fq.startswith(PLAIN_PKGS) and fq.count('.') == 2 else fq
    if fi.pkg + '.' + simple in class_files:
        return fi.pkg + '.' + simple
    for p in ('android.widget.', 'android.view.'):
        if simple in ('View', 'TextView', 'ImageView', 'Button', 'EditText', 'ImageButton', 'CheckBox', 'Switch',
                      'RadioButton', 'ProgressBar', 'SeekBar', 'Space', 'ViewStub', 'SurfaceView', 'TextureView',
                      'RatingBar', 'ToggleButton', 'CheckedTextView', 'NumberPicker', 'DatePicker', 'TimePicker',
                      'VideoView', 'Chronometer') or simple in GROUPS and simple[0] != '_':
            if simple in ('ConstraintLayout', 'CoordinatorLayout', 'NestedScrollView', 'CardView', 'MaterialCardView',
                          'AppBarLayout', 'MaterialToolbar', 'RecyclerView', 'SwipeRefreshLayout', 'ViewPager',
                          'ViewPager2', 'TabLayout', 'DrawerLayout', 'CollapsingToolbarLayout', 'TextInputLayout',
                          'ChipGroup', 'MotionLayout', 'FlexboxLayout', 'FragmentContainerView',
                          'BottomNavigationView', 'NavigationView', 'MaterialButtonToggleGroup'):
                return 'View'
            return simple
    return 'View'

def base_of(fq, depth=0):
    """The simple name of the nearest known view class fq is or extends."""
    simple = fq.rsplit('.', 1)[-1]
    if fq in class_files and depth < 8:
        rel = class_files[fq][0]
        t = sources[rel]
        m = re.search(r'class\s+' + simple + r'\b[^{]*?(?:extends\s+([\w.]+)|:\s*([\w.]+)\s*\()', t, re.S)
        if m:
            return base_of(resolve(m.group(1) or m.group(2), infos[rel]), depth + 1)
        return 'View'
    return simple

def is_abstract(fq):
    return fq in class_files and re.search(r'abstract\s+class\s+' + fq.rsplit('.', 1)[-1] + r'\b',
                                           sources[class_files[fq][0]])

TYPE_PATTERNS_BEFORE = [
    r'(?:findViewById|requireViewById|findChildViewById)\s*<\s*([\w.]+)\??\s*>\s*\(\s*(?:[\w.]+\s*,\s*)?$',
    r'\(\s*([A-Z][\w.]*)\s*\)\s*[\w.()]*?(?:findViewById|findChildViewById|requireViewById)\s*\(\s*(?:[\w.]+\s*,\s*)?$',
    r'(?:^|[;{}\n])\s*(?:final\s+)?(?:@\w+\s+)*([A-Z][\w.]*)\s+\w+\s*=\s*[\w.()]*?(?:findViewById|findChildViewById|requireViewById)\s*\(\s*(?:[\w.]+\s*,\s*)?$',
    r'(?:val|var)\s+\w+\s*:\s*([\w.]+)\??\s*=\s*[\w.()?!]*?(?:findViewById|findChildViewById|requireViewById)\s*\(\s*(?:[\w.]+\s*,\s*)?$',
]
LOOKUP = re.compile(r'(?:findViewById|findChildViewById|requireViewById)\s*(?:<[^>]*>)?\s*\(\s*(?:[\w.]+\s*,\s*)?$')

def lookups(rel):
    """(pos, id, type) for each id the file looks a view up by."""
    fi, t = infos[rel], sources[rel]
    out = []
    for pos, ty, nm in fi.refs:
        if ty != 'id':
            continue
        before, after = t[max(0, pos - 220):pos], t[pos:pos + 900]
        typ, found = None, False
        for pat in TYPE_PATTERNS_BEFORE:
            m = re.search(pat, before)
            if m:
                typ, found = m.group(1), True
                break
        if not found and LOOKUP.search(before):
            found = True
        m = re.match(r'[\w.]+\s*\)\s*as\??\s+([\w.]+)', after)
        if found and m:
            typ = m.group(1)
        if not found:
            m = re.search(r'(\w+)\s*=\s*$', before)
            if m and re.match(r'[\w.]+\s*;', after):
                var = m.group(1)
                m2 = re.search(r'(?:\(\s*([A-Z][\w.]*)\s*\)\s*[\w.()]*?|([A-Z][\w.]*)\s+\w+\s*=\s*[\w.()]*?)'
                               r'(?:findViewById|findChildViewById|requireViewById)\s*\(\s*(?:[\w.]+\s*,\s*)?'
                               + var + r'\s*\)', after[:600])
                if m2:
                    typ, found = m2.group(1) or m2.group(2), True
        if not found:
            m = re.search(r'@(?:ViewId|BindView|InjectView)\s*\(\s*(?:(?:value|id)\s*=\s*)?$', before)
            if m:
                found = True
                m2 = re.match(r'[\w.]+\s*\)\s*(?:(?:private|public|protected|lateinit|internal|final)\s+)*'
                              r'(?:(?:val|var)\s+\w+\s*:\s*([\w.]+)|([A-Z][\w.]*)\s+\w+\s*[;=])', after)
                if m2:
                    typ = m2.group(1) or m2.group(2)
        if found:
            out.append((pos, nm, resolve(typ, fi) if typ else 'View'))
    return out

binding_root = {}
def root_type(rel):
    t = sources[rel]
    m = re.search(r'new\s+\w+\(\s*\(\s*([\w.]+)\s*\)\s*\w+\s*[,)]', t) or \
        re.search(r'private\s+final\s+([\w.]+)\s+rootView\s*;', t) or \
        re.search(r'val\s+rootView\s*:\s*([\w.]+)', t)
    if m:
        r = resolve(m.group(1), infos[rel])
        return None if r == 'View' else r
    return None

layout_views = collections.defaultdict(dict)  # layout -> id -> type
layout_root = {}
def put(layout, views):
    d = layout_views[layout]
    for _, nm, typ in views:
        if nm not in d or d[nm] == 'View':
            d[nm] = typ

def nearest(layouts, pos):
    before = [l for l in layouts if l[0] <= pos]
    return (before[-1] if before else layouts[0])[1]

look = {rel: lookups(rel) for rel in sources if infos[rel].refs}
layouts_of = {rel: [(p, n) for p, ty, n in infos[rel].refs if ty == 'layout'] for rel in look}
bindings = {}
for rel in look:
    name = os.path.basename(rel).split('.')[0]
    if name.endswith('Binding') and re.search(r'\bbind\s*\(', sources[rel]):
        bindings[infos[rel].pkg + '.' + name] = rel

def binding_file(simple, fi):
    fq = fi.imports.get(simple, fi.pkg + '.' + simple)
    return bindings.get(fq)

for rel, views in look.items():
    if rel in bindings.values():
        own = layouts_of[rel]
        for l in {n for _, n in own}:
            put(l, views)
            rt = root_type(rel)
            if rt:
                layout_root[l] = rt
        continue
    fi, t = infos[rel], sources[rel]
    lays = layouts_of[rel]
    calls = []
    for m in re.finditer(r'\b(\w+Binding)\s*\.\s*bind\s*\(', t):
        b = binding_file(m.group(1), fi)
        if b and not layouts_of[b]:
            calls.append((m.start(), b))
    if lays:
        for v in views:
            put(nearest(lays, v[0]), [v])
        for pos, b in calls:
            l = nearest(lays, pos)
            put(l, look[b])
            if root_type(b):
                layout_root.setdefault(l, root_type(b))
    elif views or calls:
        classes = re.findall(r'class\s+(\w+)', t)
        done = False
        for c in classes:
            for rel2, t2 in sources.items():
                if rel2 == rel or not layouts_of.get(rel2) or c not in t2:
                    continue
                m = re.search(r'\b' + c + r'\s*\(', t2)
                if m:
                    l = nearest(layouts_of[rel2], m.start())
                    put(l, views)
                    for _, b in calls:
                        put(l, look[b])
                    done = True
                    break
            if done:
                break
for n in mine('layout'):
    layout_views.setdefault(n, {})

def snake(n):
    return re.sub(r'([a-z0-9])([A-Z])', r'\1_\2', n).lower()

def tag(fq):
    return fq

def view_xml(fq, vid, indent, extra=''):
    a = '%s<%s android:id="@+id/%s" android:layout_width="match_parent" android:layout_height="wrap_content"%s' % (
        indent, tag(fq), vid, extra)
    b = base_of(fq)
    if b == 'RecyclerView':
        a += ' app:layoutManager="androidx.recyclerview.widget.LinearLayoutManager"'
    if b in ('TextView', 'Button', 'MaterialButton', 'EditText', 'TextInputEditText', 'AppCompatTextView',
             'MaterialTextView', 'CheckBox', 'RadioButton', 'Switch', 'SwitchCompat', 'AppCompatButton',
             'SwitchMaterial', 'MaterialCheckBox', 'Chip', 'AppCompatEditText'):
        a += ' android:minHeight="24dp"'
    return a + '/>\n'

NS = ' xmlns:android="http://schemas.android.com/apk/res/android" xmlns:app="http://schemas.android.com/apk/res-auto"'
for l, views in sorted(layout_views.items()):
    root = layout_root.get(l, 'LinearLayout')
    if is_abstract(root):
        root = 'LinearLayout'
    rb = base_of(root)
    items = [(v, views[v] if not is_abstract(views[v]) else 'View') for v in views]
    if rb not in GROUPS:
        rid = next((v for v, t in items if t == root), None)
        xml = '<%s%s%s android:layout_width="match_parent" android:layout_height="wrap_content"/>\n' % (
            root, NS, ' android:id="@+id/%s"' % rid if rid else '')
    else:
        self_inflating = root in class_files and re.search(r'layout\.' + l + r'\b', sources[class_files[root][0]])
        kids, prev = '', None
        inner = rb in ONE_CHILD or (rb in STACKING and len(items) > 1)
        ind = '        ' if inner else '    '
        for v, typ in items:
            extra = ''
            if rb in ('ConstraintLayout', 'MotionLayout') and not inner:
                extra = ' app:layout_constraintTop_toBottomOf="@id/%s"' % prev if prev else ' app:layout_constraintTop_toTopOf="parent"'
            elif rb == 'RelativeLayout' and prev:
                extra = ' android:layout_below="@id/%s"' % prev
            kids += view_xml(typ, v, ind, extra)
            prev = v
        if rb in NO_CHILDREN:
            kids = ''
        if inner and kids:
            kids = '    <LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content" android:orientation="vertical">\n' + kids + '    </LinearLayout>\n'
        if self_inflating:
            root, attrs = 'merge', ''
        else:
            attrs = ' android:layout_width="match_parent" android:layout_height="match_parent"'
            if rb in ('LinearLayout',):
                attrs += ' android:orientation="vertical"'
        xml = '<%s%s%s>\n%s</%s>\n' % (root, NS, attrs, kids, root) if kids else '<%s%s%s/>\n' % (root, NS, attrs)
    fname = l if file_name(l) else snake(l) + '_layout'
    write('layout/%s.xml' % fname, '<?xml version="1.0" encoding="utf-8"?>\n' + xml)
    if fname != l:
        unplaced_alias = True
aliases = ['<item type="layout" name="%s">@layout/%s_layout</item>' % (l, snake(l)) for l in layout_views if not file_name(l)]

# ---------------------------------------------------------------- drawables, anims, raw, fonts, menus, xml
values_drawables = []
for n in mine('drawable'):
    if file_name(n):
        write('drawable/%s.xml' % n, '<?xml version="1.0" encoding="utf-8"?>\n<shape xmlns:android="http://schemas.android.com/apk/res/android"><solid android:color="%s"/><size android:width="24dp" android:height="24dp"/></shape>\n' % colour(n))
    else:
        values_drawables.append('<drawable name="%s">%s</drawable>' % (n, colour(n)))
for n in mine('anim'):
    out = re.search('out|exit|hold', n) and 'hold' != n
    write('anim/%s.xml' % n, '<?xml version="1.0" encoding="utf-8"?>\n<alpha xmlns:android="http://schemas.android.com/apk/res/android" android:duration="200" android:fromAlpha="%s" android:toAlpha="%s"/>\n' % (('1', '0') if out else ('0', '1') if 'in' in n or 'enter' in n else ('1', '1')))
ANIMATOR = '<objectAnimator xmlns:android="http://schemas.android.com/apk/res/android" android:duration="200" android:propertyName="%s" android:valueFrom="%s" android:valueTo="%s" android:valueType="floatType"/>'
for n in mine('animator'):
    if 'touch' in n:
        body = '<selector xmlns:android="http://schemas.android.com/apk/res/android"><item android:state_pressed="true">%s</item><item>%s</item></selector>' % (
            (ANIMATOR % ('translationZ', '0', '4')).replace(' xmlns:android="http://schemas.android.com/apk/res/android"', ''),
            (ANIMATOR % ('translationZ', '4', '0')).replace(' xmlns:android="http://schemas.android.com/apk/res/android"', ''))
    else:
        body = ANIMATOR % (('alpha', '1', '0') if 'out' in n else ('alpha', '0', '1'))
    write('animator/%s.xml' % n, '<?xml version="1.0" encoding="utf-8"?>\n' + body + '\n')
raw_aliases = []
LOTTIE = '{"v":"5.5.0","fr":30,"ip":0,"op":30,"w":100,"h":100,"nm":"%s","ddd":0,"assets":[],"layers":[]}\n'
for n in mine('raw'):
    if not file_name(n):
        raw_aliases.append('<item type="raw" name="%s">@raw/%s</item>' % (n, snake(n)))
        if snake(n) in refs['raw']:
            continue
        n = snake(n)
    if re.match(r'om(hoog|laag)_\d', n):
        path = os.path.join(RES, 'raw/%s.wav' % n)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        w = wave.open(path, 'wb'); w.setnchannels(1); w.setsampwidth(1); w.setframerate(8000)
        w.writeframes(bytes([128]) * 800); w.close()
    elif 'certificates' in n:
        write('raw/%s.bks' % n, '')
    else:
        write('raw/%s.json' % n, LOTTIE % n)
for n in mine('font'):
    os.makedirs(os.path.join(RES, 'font'), exist_ok=True)
    shutil.copy('/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf', os.path.join(RES, 'font/%s.ttf' % n))
for n in mine('menu'):
    ids = sorted({nm for rel in sources for pos, ty, nm in infos[rel].refs if ty == 'id' and 'layout.' not in nm
                  and ('R.menu.' + n in sources[rel] or 'menu.' + n in sources[rel])
                  and re.search(r'findItem\s*\(\s*$|itemId\s*==\s*$|->\s*$|case\s+$', sources[rel][max(0, pos - 40):pos].split('.')[0] if False else sources[rel][max(0, pos - 40):pos - 2])})
    write('menu/%s.xml' % n, '<?xml version="1.0" encoding="utf-8"?>\n<menu xmlns:android="http://schemas.android.com/apk/res/android">\n%s</menu>\n'
          % ''.join('    <item android:id="@+id/%s" android:title="%s"/>\n' % (i, words(i)) for i in ids))
for n in mine('xml'):
    write('xml/%s.xml' % n, '<?xml version="1.0" encoding="utf-8"?>\n<data/>\n')
write('values/aliases.xml', resources(values_drawables + raw_aliases + aliases))

# ---------------------------------------------------------------- public.xml
# old aapt wants attr as the first type (or that slot empty): every type gets its id from a pin
pinned_types = {ty for ty, _ in pins}
for ty in TYPE_IDS:
    names = sorted(set(mine(ty)) | lib[ty]) if ty != 'styleable' else []
    names = [n for n in names if ty != 'style' or n in lib['style'] or n in refs['style']]
    if ty not in pinned_types and names:
        pins[(ty, names[0])] = 0x7f000000 | TYPE_IDS[ty] << 16
write('values/public.xml', resources(['<public type="%s" name="%s" id="0x%08x"/>' % (ty, style_xml_name(n) if ty == 'style' else n, v)
                                      for (ty, n), v in sorted(pins.items(), key=lambda x: x[1])]))
print('unplaced:', unplaced)
for ty in sorted(refs):
    print(ty, len(refs[ty]), 'generated', len(mine(ty)) if ty != 'styleable' else len(styleables))
