#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks each AAR (classes onto the class path, res for aapt),
# makes R and the resources apk with aapt, and the catalog stand-in's key and trust stores.
# Arguments: the framework-res.apk to link against, the running JDK's home.
set -e
t=target; mkdir -p $t/classes $t/test-classes $t/r $t/aar
res=(); pkgs=()
for a in $t/test-aars/*.aar; do
  n=$(basename $a .aar); d=$t/aar/$n; rm -rf $d; unzip -qo $a -d $d
  out=$t/test-classes; [ -f $t/aars/$n.aar ] && out=$t/classes
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out -x 'META-INF/*'; done
  [ $out = $t/classes ] || continue
  [ -d $d/res ] && res+=(-S $d/res)
  [ -s $d/R.txt ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I "$1" -J $t/r -F $t/app.apk
if [ ! -f $t/trust.p12 ]; then
  keytool -genkeypair -alias catalog -keyalg RSA -dname CN=catalog.example -ext SAN=dns:catalog.example \
    -validity 3650 -keystore $t/catalog.p12 -storepass changeit
  keytool -exportcert -alias catalog -keystore $t/catalog.p12 -storepass changeit -file $t/catalog.cer
  keytool -importkeystore -srckeystore "$2/lib/security/cacerts" -srcstorepass changeit \
    -destkeystore $t/trust.tmp -deststorepass changeit 2>/dev/null
  keytool -importcert -noprompt -alias catalog -file $t/catalog.cer -keystore $t/trust.tmp -storepass changeit
  mv $t/trust.tmp $t/trust.p12
fi
