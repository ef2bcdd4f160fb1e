#!/usr/bin/env bash
# Test network of the Maven build, run by exec-maven-plugin in generate-test-resources.
#   stub-net.sh TARGET_DIR STUB_IP HOST_LIST
# Out: TARGET_DIR/hosts (every host name of HOST_LIST mapped to STUB_IP, for -Djdk.net.hosts.file) and,
#      once, TARGET_DIR/tls/server.p12 (the replacement server's self-signed key, every host name a
#      subject-alternative name) with TARGET_DIR/tls/trust.p12 (its certificate, for the test JVM).
set -euo pipefail
T=$1; IP=$2; LIST=$3
names=$(grep -v '^#' "$LIST" | grep .)
echo "$names" | sed "s/^/$IP /" > "$T/hosts"
D=$T/tls
sum=$(echo "$names" | cksum)
[ -f "$D/trust.p12" ] && [ "$(cat "$D/.hosts" 2>/dev/null)" = "$sum" ] && exit 0
rm -rf "$D"; mkdir -p "$D"
san=$(echo "$names" | sed 's/^/dns:/' | paste -sd, -)
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server \
  -ext "SAN=$san" -storetype PKCS12 -keystore "$D/server.p12" -storepass changeit -keypass changeit
keytool -exportcert -alias stub -keystore "$D/server.p12" -storepass changeit -file "$D/stub.cer"
keytool -importcert -noprompt -alias stub -file "$D/stub.cer" -storetype PKCS12 \
  -keystore "$D/trust.p12" -storepass changeit
echo "$sum" > "$D/.hosts"
