#!/usr/bin/env bash
# Called by the pom in generate-sources, with the JDK's home as $1. Puts the AARs' classes in
# target/classes, makes R.java (the app's, the shared code's and each AAR package's) and the
# resource package that Robolectric reads with Debian's aapt, and builds the engine stand-in
# from stubs/.
set -eu
out=target
mkdir -p $out/classes $out/generated-sources/r $out/native
res=(-S src/main/res)
packages=(garlera.applications.allmakers)
for aar in $out/aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $out/classes -x 'META-INF/*'
    if [ -d "$dir/res" ]; then
        # aapt 1 does not know the short <id name="..."/> form.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
        res+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $out/generated-sources/r -F $out/resources.ap_
gcc -shared -fPIC -I"$1/include" -I"$1/include/linux" stubs/engine.c -o $out/native/libplanmaker.so
