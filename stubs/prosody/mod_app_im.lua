-- Stand-in for what the app expects of its XMPP server beyond prosody's own modules. Loaded on both hosts:
-- on the user host im.example it answers the app's room IQs (jabber:iq:jixiong:RoomIQHandler, actions memberList
-- and memberAdd) and sorts the MUC status codes of the presences it delivers by number (Smack 4.0 keeps only the
-- last status, where it looks for 201 and 307; prosody puts 110 after them); on the MUC component it adds the room form fields that the app sets
-- (enablelogging, maxusers, allowinvites) and tells the backend stand-in about each room (POST /xmpp/room).

local st = require "util.stanza";
local json = require "util.json";
local http = require "net.http";
local jid = require "util.jid";

local xmlns_room = "jabber:iq:jixiong:RoomIQHandler";
local xmlns_muc_user = "http://jabber.org/protocol/muc#user";
local muc_host = "conference.im-server.example";
local backend = "http://127.0.0.1:8080/xmpp/room";

if module:get_host_type() == "component" then
	-- 应用设置的房间表单字段
	module:hook("muc-config-form", function(event)
		local data = event.room._data;
		table.insert(event.form, { name = "muc#roomconfig_enablelogging", type = "boolean",
			label = "Enable public logging", value = data.enablelogging or false });
		table.insert(event.form, { name = "muc#roomconfig_allowinvites", type = "boolean",
			label = "Allow occupants to invite others", value = data.allowinvites ~= false });
		local max = data.maxusers or "30";
		local options = {};
		for _, n in ipairs { "10", "20", "30", "50", "100" } do
			table.insert(options, { value = n, label = n, default = n == max });
		end
		table.insert(event.form, { name = "muc#roomconfig_maxusers", type = "list-single",
			label = "Maximum number of occupants", options = options });
	end, 80 - 10);

	for _, name in ipairs { "enablelogging", "allowinvites", "maxusers" } do
		module:hook("muc-config-submitted/muc#roomconfig_" .. name, function(event)
			if event.room._data[name] ~= event.value then
				event.room._data[name] = event.value;
				event.status_codes["104"] = true;
			end
		end);
	end

	-- 人数已满时不让新成员进入
	module:hook("muc-occupant-pre-join", function(event)
		local room = event.room;
		local count = 0;
		for _ in room:each_occupant() do count = count + 1; end
		if count >= tonumber(room._data.maxusers or "30") then
			event.origin.send(st.error_reply(event.stanza, "cancel", "service-unavailable", "Room is full"));
			return true;
		end
	end);

	-- 房间资料告诉后台（MeFragment 的 /room/query 由后台分页）
	local function tell(room, action)
		local creator = room._data.creator or "";
		local subject = room._data.subject or "";
		http.request(backend, { body = http.formencode {
			action = action, roomJID = room.jid, roomName = room:get_name() or jid.node(room.jid),
			roomDesc = room:get_description() or "", roomSubject = subject,
			userJID = creator, userNickName = room._data.creator_nick or "",
			maxUsers = room._data.maxusers or "30", creationDate = tostring(room._data.created or 0),
			public = room:get_public() and "1" or "0",
		} }, function() end);
	end

	module:hook("muc-room-created", function(event)
		local room = event.room;
		room._data.created = os.time() * 1000;
		if event.creator then
			room._data.creator = event.creator.bare_jid;
			room._data.creator_nick = jid.resource(event.creator.nick);
		end
		-- 房间每次保存（配置、主题变化）后都告诉后台
		local save = room.save;
		room.save = function(...)
			local ok, err = save(...);
			tell(room, "save");
			return ok, err;
		end
		tell(room, "save");
	end, -10);

	module:hook("muc-room-destroyed", function(event)
		tell(event.room, "destroy");
	end, 10);

	return;
end

-- 用户所在主机：发给用户的群聊出席里 status 按编号从小到大排，201（建房）、307（被踢）在最后
module:hook("presence/full", function(event)
	local x = event.stanza:get_child("x", xmlns_muc_user);
	if not x then return; end
	local statuses, at = {}, {};
	for i, child in ipairs(x) do
		if type(child) == "table" and child.name == "status" then
			table.insert(statuses, child);
			table.insert(at, i);
		end
	end
	table.sort(statuses, function(a, b) return (tonumber(a.attr.code) or 0) < (tonumber(b.attr.code) or 0); end);
	for n, i in ipairs(at) do x[i] = statuses[n]; end
	x.tags = {};
	for _, child in ipairs(x) do
		if type(child) == "table" then table.insert(x.tags, child); end
	end
end, 10);

-- 房间成员的身份编码：owner 10, admin 20, member 30, outcast 40, none 50
local codes = { owner = 10, admin = 20, member = 30, outcast = 40 };

local function room_iq(event)
	local origin, stanza = event.origin, event.stanza;
	local query = stanza.tags[1];
	local action, room_jid = query.attr.action, jid.bare(query.attr.roomJID or "");
	local me = jid.bare(stanza.attr.from);
	local muc = prosody.hosts[muc_host] and prosody.hosts[muc_host].modules.muc;
	local room = muc and muc.get_room_from_jid(room_jid);
	local result = { resultCode = 0 };
	if room and action == "memberList" and (room:get_affiliation(me) or room:get_occupant_by_real_jid(stanza.attr.from)) then
		local members, seen = {}, {};
		for _, occupant in room:each_occupant() do
			if not seen[occupant.bare_jid] then
				seen[occupant.bare_jid] = true;
				table.insert(members, { jid = occupant.bare_jid, nickname = jid.resource(occupant.nick),
					affiliation = codes[room:get_affiliation(occupant.bare_jid)] or 50, status = 1 });
			end
		end
		for member, affiliation, data in room:each_affiliation() do
			if not seen[member] and affiliation ~= "outcast" then
				table.insert(members, { jid = member, nickname = data and data.reserved_nickname or jid.node(member),
					affiliation = codes[affiliation], status = 0 });
			end
		end
		result = { resultCode = 1, resultData = members };
	elseif room and action == "memberAdd" and stanza.attr.type == "set" and query.attr.nickname then
		-- 自己登记为房间成员，保留昵称
		if not room:get_affiliation(me) then
			room:set_affiliation(true, me, "member", nil, { reserved_nickname = query.attr.nickname });
		end
		result = { resultCode = 1 };
	end
	origin.send(st.reply(stanza):tag("query", { xmlns = xmlns_room, roomJID = query.attr.roomJID,
		action = action, nickname = query.attr.nickname }):tag("result"):text(json.encode(result)));
	return true;
end

module:hook("iq-get/self/" .. xmlns_room .. ":query", room_iq);
module:hook("iq-set/self/" .. xmlns_room .. ":query", room_iq);
