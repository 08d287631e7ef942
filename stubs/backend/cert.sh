#!/bin/bash
# Part of the replacement for the app's backend (stubs/backend): makes the https certificate that the
# backend's HttpsServer shows. Its names are every .example host that the app's code and resources
# name (and a wildcard beside each), and the fixed address. Only the test JVM trusts it, through
# target/backend/trust.p12 (surefire's argLine). Made again when the list of hosts changes.
set -e
out=target/backend; key=target/classes/backend/server.p12
mkdir -p $out target/classes/backend
hosts=$(grep -rhoE 'https?://[A-Za-z0-9.-]+\.example\b' src/main | sed -E 's#https?://##' | tr A-Z a-z | sort -u)
san=ip:203.0.113.10,ip:127.0.0.1,dns:localhost
for h in $hosts; do san=$san,dns:$h,dns:*.$h; done
[ -f $key ] && [ -f $out/trust.p12 ] && [ "$(cat $out/san.txt 2>/dev/null)" = "$san" ] && exit 0
rm -f $key $out/trust.p12
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend.example \
  -ext SAN=$san -keystore $key -storetype PKCS12 -storepass backend -keypass backend 2>/dev/null
keytool -exportcert -alias backend -keystore $key -storepass backend -file $out/backend.cer 2>/dev/null
keytool -importcert -noprompt -alias backend -file $out/backend.cer -keystore $out/trust.p12 \
  -storetype PKCS12 -storepass changeit 2>/dev/null
echo "$san" > $out/san.txt
