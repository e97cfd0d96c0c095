#!/bin/sh
# Types two sessions at the stand-in console and checks one answer per job.
mvn -q compile || exit 1
rm -rf plugins
run() { printf "$1" | mvn -q exec:java -Dexec.mainClass=org.bukkit.Bukkit -Dexec.args="3 com.yourname.priorityqueue.PriorityQueue" 2>&1; }
out=$(run 'join o priorityqueue.admin\no priorityqueue status\n')
sed -i 's/max-players: 100/max-players: 3/; s/exempt-players: \[\]/exempt-players: [e]/' plugins/PriorityQueue/config.yml
out="$out$(run 'join e\njoin o op priorityqueue.admin\njoin a\njoin c priorityqueue.priority\njoin d priorityqueue.priority\nc priorityqueue reload\no priorityqueue\no priorityqueue reload\no priorityqueue status\n')"
pass=0 fail=0
for want in 'Players: 1/100' 'a was kicked: .*A priority player has joined' 'c < .*priority access' 'd could not join' 'c < .*do not have permission' 'o < .*PriorityQueue 1.0' 'o < .*reloaded' 'Players: 3/3'; do
    if echo "$out" | grep -q "$want"; then pass=$((pass + 1)); else fail=$((fail + 1)); echo "FAILED: $want"; fi
done
echo
echo "$pass passed, $fail failed"
[ $fail = 0 ]
