#!/usr/bin/env bash
# Build step (validate phase): fetches the AndroidX libraries without their clashing transitives,
# unpacks their classes into target/classes and links their resources into target/app.apk for Robolectric.
set -euo pipefail
mkdir -p "$(dirname "$0")/target" && cd "$(dirname "$0")/target"
C=1.7.6 L=2.8.7
deps=(androidx.compose.ui:{ui,ui-geometry,ui-graphics,ui-text,ui-unit,ui-util,ui-test,ui-test-junit4}-android:$C
  androidx.compose.runtime:runtime{,-saveable}-android:$C
  androidx.compose.foundation:foundation{,-layout}-android:$C androidx.compose.animation:animation{,-core}-android:$C
  androidx.compose.material:material-{ripple,icons-core}-android:$C androidx.compose.material3:material3-android:1.3.1
  androidx.lifecycle:lifecycle-{runtime,runtime-compose,runtime-ktx,viewmodel,viewmodel-compose}-android:$L
  androidx.lifecycle:lifecycle-{livedata-core,process,viewmodel-ktx,viewmodel-savedstate}:$L
  androidx.lifecycle:lifecycle-common-{jvm,java8}:$L:jar androidx.activity:activity{,-compose,-ktx}:1.9.3
  androidx.core:core{,-ktx}:1.13.1 androidx.savedstate:savedstate{,-ktx}:1.2.1
  androidx.annotation:annotation-experimental:1.4.1 androidx.annotation:annotation-jvm:1.8.1:jar
  androidx.arch.core:core-runtime:2.2.0 androidx.arch.core:core-common:2.2.0:jar
  androidx.collection:collection-{jvm,ktx}:1.4.4:jar androidx.autofill:autofill:1.0.0
  androidx.customview:customview-poolingcontainer:1.0.0 androidx.emoji2:emoji2:1.3.0
  androidx.graphics:graphics-path:1.0.1 androidx.interpolator:interpolator:1.0.0
  androidx.profileinstaller:profileinstaller:1.3.1 androidx.startup:startup-runtime:1.1.1
  androidx.tracing:tracing:1.0.0 androidx.versionedparcelable:versionedparcelable:1.1.1
  androidx.concurrent:concurrent-futures:1.1.0:jar androidx.test:{core,runner}:1.5.0 androidx.test:monitor:1.8.0
  androidx.test:annotation:1.0.1 androidx.test.espresso:espresso-{core,idling-resource}:3.5.0
  androidx.test.ext:junit:1.1.5 androidx.test.services:storage:1.4.2 com.google.guava:listenablefuture:1.0:jar
  org.hamcrest:hamcrest-library:1.3:jar org.jetbrains.kotlinx:kotlinx-coroutines-{android,core-jvm,test-jvm}:1.7.3:jar)
if [ ! -f unpacked ]; then
  mkdir -p it aar
  { echo '<project><modelVersion>4.0.0</modelVersion><groupId>it</groupId><artifactId>it</artifactId><version>1</version><dependencies>'
    for d in "${deps[@]}"; do IFS=: read -r g a v t <<<"$d"
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>${t:-aar}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done
    echo '</dependencies></project>'; } > it/pom.xml
  mvn -q -B -f it org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies -DoutputDirectory="$PWD/lib"
  for f in lib/*.aar; do unzip -qo "$f" -d "aar/$(basename "$f" .aar)"; done
  for j in lib/*.jar aar/*/classes.jar aar/*/libs/*.jar; do unzip -qo "$j" -d classes; done
  rm -rf classes/module-info.class classes/META-INF/versions
  sed -i 's/<id name=/<item type="id" name=/g; s/"android:lStar"/"android_lStar" format="float"/g' aar/*/res/values/values.xml
  touch unpacked
fi
res=() pkgs=()
for d in aar/*; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
rm -rf gen && mkdir gen
aapt package -f -m -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" --auto-add-overlay \
  --custom-package androidx.core --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F app.apk
javac -nowarn -d classes $(find gen -name '*.java')
