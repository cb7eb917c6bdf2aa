#!/usr/bin/env bash
# Stand-in for the receipt printer: a raw CUPS queue, made the default destination, that sends each
# job to a socat listener on 127.0.0.1:9100, which appends every connection's bytes to
# target/printer.out. lpr and Java's default print service both reach it. A second run does no harm.
set -eu
cd "$(dirname "$0")/.."
out="$PWD/target/printer.out"
mkdir -p target
touch "$out"

if ! command -v cupsd >/dev/null || ! command -v lpr >/dev/null || ! command -v socat >/dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq cups cups-bsd socat >/dev/null
fi

if ! pgrep -x cupsd >/dev/null; then
    mkdir -p /run/cups
    cupsd
fi
for i in $(seq 50); do
    lpstat -r 2>/dev/null | grep -q "is running" && break
    sleep 0.2
done

if ! pgrep -f "OPEN:$out," >/dev/null; then
    pkill -f "TCP-LISTEN:9100" || true # a listener that writes to another checkout
    setsid socat -u TCP-LISTEN:9100,bind=127.0.0.1,reuseaddr,fork "OPEN:$out,creat,append" \
        </dev/null >/dev/null 2>&1 &
fi

lpadmin -p receipt -E -v socket://127.0.0.1:9100
lpadmin -d receipt
echo "printer: default queue 'receipt' writes to $out"
