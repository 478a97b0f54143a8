// Stand-in for the game server the client talks to (TCP 4558), written from jobs-protocol.md §2 and the client's parsing code; plain JDK 17.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory game server: accounts, friends, blocks, friend requests and admin messages come from the data
 * file (see server-data.txt); presence, sessions, invitations and games live in memory only. Each admin
 * message is sent to an account once (the ids sent are remembered in memory); with nothing new for it the
 * answer is adminmessage:State-3.
 * All shared state is guarded by {@code this}; replies are written while holding the lock so that the
 * messages to one connection keep their order.
 */
public final class GameServer {
    static final boolean VERBOSE = System.getProperty("standin.verbose") != null;

    private static final Set<String> COMMANDS = Set.of("iAmOnline", "setstatus", "GetUserList", "cc", "cwc",
            "rescwwc", "MyInfo", "GetFriendList", "RemoveFriend", "SetBlockUser", "GetBlockList", "RemoveBlockUser",
            "ResReqFreind", "GetFriendRequestList", "GetTopUserList", "GetTopUserweekList", "adminmessage", "Recon",
            "GetMessage", "SendMessage", "Exit", "ResultGame");

    // ---- data loaded from the file ----
    static final class Account {
        String user, pass, nick, extra, id, ban;
        int level, week;
    }

    record Admin(String id, String title, String body, String link, String date, String time) {
    }

    record Pm(int id, String from, String to, String text) {
    }

    static final class Game {
        final long id;
        final String a, b; // a = inviter / random-match requester (First:1)
        String state; // INVITED, RUNNING, CANCELLED, ENDED
        final List<Pm> messages = new ArrayList<>();

        Game(long id, String a, String b, String state) {
            this.id = id;
            this.a = a;
            this.b = b;
            this.state = state;
        }

        String other(String u) {
            return u.equals(a) ? b : a;
        }

        boolean has(String u) {
            return u.equals(a) || u.equals(b);
        }
    }

    final class Conn {
        final Socket socket;
        final OutputStream out;
        String userId;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void send(String msg) {
            log("  -> " + (userId == null ? "?" : byId.get(userId).user) + ": " + msg);
            try {
                synchronized (out) {
                    out.write(Wire.encode(msg));
                    out.flush();
                }
            } catch (IOException e) {
                // the reader thread notices the broken socket
            }
        }
    }

    private final Map<String, Account> byUser = new LinkedHashMap<>();
    private final Map<String, Account> byId = new LinkedHashMap<>();
    private final Set<String> friends = new LinkedHashSet<>();  // "<id>|<id>" (smaller id first)
    private final Set<String> blocks = new LinkedHashSet<>();   // "<blocker>><blocked>"
    private final Set<String> requests = new LinkedHashSet<>(); // "<from>><to>"
    private final List<Admin> admins = new ArrayList<>();

    // ---- runtime state ----
    private final Map<String, Conn> conns = new HashMap<>();     // user id -> current connection
    private final Map<String, Integer> status = new HashMap<>(); // user id -> presence (while connected)
    private final Map<String, String> hashToId = new HashMap<>();
    private final Map<String, String> idToHash = new HashMap<>();
    private final Map<Long, Game> games = new LinkedHashMap<>();
    private final Map<String, Set<String>> adminSent = new HashMap<>(); // user id -> admin message ids sent
    private final Set<Conn> allConns = new LinkedHashSet<>();
    private long nextGameId = 5001;
    private long pushSeq = 1;
    private boolean fullCapacity;
    private boolean silent;
    private final SecureRandom random = new SecureRandom();

    private ServerSocket serverSocket;
    private Thread acceptThread;
    private volatile boolean stopped;

    private GameServer() {
    }

    // ================================================================ API

    /** Loads {@code dataFile} and listens on {@code port} (0 = any free port). */
    public static GameServer start(int port, Path dataFile) throws IOException {
        GameServer s = new GameServer();
        s.load(dataFile);
        s.serverSocket = new ServerSocket();
        s.serverSocket.setReuseAddress(true);
        s.serverSocket.bind(new InetSocketAddress(port));
        s.acceptThread = new Thread(s::acceptLoop, "standin-accept");
        s.acceptThread.setDaemon(true);
        s.acceptThread.start();
        return s;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Closes the port and every connection; returns once the port is free to listen on again. */
    public void stop() {
        stopped = true;
        try {
            serverSocket.close();
            // the port is released only when the accept thread has left accept()
            acceptThread.join(5000);
        } catch (IOException ignored) {
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        List<Conn> copy;
        synchronized (this) {
            copy = new ArrayList<>(allConns);
        }
        for (Conn c : copy) {
            closeQuietly(c.socket);
        }
    }

    /** While true the server reads requests and answers none (a stalled link). */
    public synchronized void setSilent(boolean silent) {
        this.silent = silent;
    }

    /** While true every login is answered {@code LoginFullCapacity}. */
    public synchronized void setFullCapacity(boolean full) {
        fullCapacity = full;
    }

    /** Closes the user's socket as if the network dropped (opponent gets the "offline" push). */
    public void dropConnection(String userName) {
        Conn c;
        synchronized (this) {
            Account a = byUser.get(userName);
            c = a == null ? null : conns.get(a.id);
            if (c != null) {
                disconnected(c);
            }
        }
        if (c != null) {
            closeQuietly(c.socket);
        }
    }

    /**
     * Sends {@code message} to the user's connection. It goes as is when it already starts with
     * {@code MessageID} or is a bare reply ending in "." (e.g. {@code The Uuser Is Busy.}), otherwise with a
     * {@code MessageID<n>|~} prefix. Returns false when the user is not connected.
     */
    public synchronized boolean push(String userName, String message) {
        Account a = byUser.get(userName);
        Conn c = a == null ? null : conns.get(a.id);
        if (c == null) {
            return false;
        }
        boolean raw = message.startsWith("MessageID") || message.endsWith(".");
        c.send(raw ? message : "MessageID" + (pushSeq++) + "|~" + message);
        return true;
    }

    public synchronized boolean isLoggedIn(String userName) {
        Account a = byUser.get(userName);
        return a != null && conns.containsKey(a.id);
    }

    /** {@code [port] [dataFile]}; defaults 4558 and stubs/standin/server-data.txt. Runs until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 4558;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/standin/server-data.txt");
        GameServer s = start(port, data);
        System.out.println("standin GameServer listening on port " + s.getPort() + " (data " + data + ")");
        s.acceptThread.join();
    }

    // ================================================================ data file

    private void load(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        for (int n = 0; n < lines.size(); n++) {
            String line = lines.get(n).strip();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            for (int i = 0; i < f.length; i++) {
                f[i] = f[i].strip();
                if (f[i].contains(".") || f[i].contains(":")) {
                    throw new IOException(file + ":" + (n + 1) + ": values must not contain '.' or ':'");
                }
            }
            try {
                switch (f[0]) {
                    case "option" -> {
                        if (f[1].equals("fullCapacity")) {
                            fullCapacity = Boolean.parseBoolean(f[2]);
                        }
                    }
                    case "account" -> {
                        Account a = new Account();
                        a.user = f[1];
                        a.pass = f[2];
                        a.nick = f[3];
                        a.level = Integer.parseInt(f[4]);
                        a.week = Integer.parseInt(f[5]);
                        a.extra = f[6];
                        a.id = f[7];
                        a.ban = f.length > 8 ? f[8] : "";
                        byUser.put(a.user, a);
                        byId.put(a.id, a);
                    }
                    case "friend" -> friends.add(pair(need(f[1]).id, need(f[2]).id));
                    case "block" -> blocks.add(need(f[1]).id + ">" + need(f[2]).id);
                    case "request" -> requests.add(need(f[1]).id + ">" + need(f[2]).id);
                    case "admin" -> admins.add(new Admin(f[1], f[2], f[3], f[4], f[5], f[6]));
                    default -> throw new IOException("unknown line kind " + f[0]);
                }
            } catch (RuntimeException e) {
                throw new IOException(file + ":" + (n + 1) + ": bad line: " + e, e);
            }
        }
    }

    private Account need(String user) {
        Account a = byUser.get(user);
        if (a == null) {
            throw new IllegalArgumentException("unknown account " + user);
        }
        return a;
    }

    private static String pair(String x, String y) {
        return x.compareTo(y) <= 0 ? x + "|" + y : y + "|" + x;
    }

    // ================================================================ connections

    private void acceptLoop() {
        while (!stopped) {
            try {
                Socket s = serverSocket.accept();
                s.setTcpNoDelay(true);
                Conn c = new Conn(s);
                synchronized (this) {
                    allConns.add(c);
                }
                Thread t = new Thread(() -> readLoop(c), "standin-conn-" + s.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (stopped) {
                    return;
                }
            }
        }
    }

    private void readLoop(Conn c) {
        Wire.FrameReader reader = new Wire.FrameReader();
        byte[] buf = new byte[8192];
        try (InputStream in = c.socket.getInputStream()) {
            int n;
            while ((n = in.read(buf)) > 0) {
                for (String frame : reader.feed(buf, n)) {
                    handle(c, frame);
                }
            }
        } catch (IOException ignored) {
            // socket closed
        } finally {
            synchronized (this) {
                disconnected(c);
                allConns.remove(c);
            }
            closeQuietly(c.socket);
        }
    }

    /** Called with the lock held; only acts if {@code c} is still the user's current connection. */
    private void disconnected(Conn c) {
        String me = c.userId;
        if (me == null || conns.get(me) != c) {
            return;
        }
        conns.remove(me);
        status.remove(me);
        for (Game g : games.values()) {
            if (g.state.equals("RUNNING") && g.has(me)) {
                String opp = g.other(me);
                pushId(opp, "outGameid:" + g.id + "Gameruserid:" + opp + ":text:User " + me + " offline");
            } else if (g.state.equals("INVITED") && g.a.equals(me)) {
                g.state = "CANCELLED";
                pushId(g.b, "rescwwc:GameID:" + g.id + ".Cancelled");
            }
        }
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    private static void log(String s) {
        if (VERBOSE) {
            System.out.println(s);
        }
    }

    // ================================================================ dispatch

    private synchronized void handle(Conn c, String plain) {
        if (silent)
            return;
        log("<- " + plain);
        String[] parts = plain.split("\\|~", 3);
        if (parts.length < 3 || !parts[1].startsWith("MessageID")) {
            c.send("Syntax Error.");
            return;
        }
        String mid = parts[1].substring("MessageID".length());
        String body = parts[2];
        if (body.startsWith("LoginUserName:")) {
            login(c, mid, body);
            return;
        }
        int h = body.indexOf("HashCode");
        String cmd = h < 0 ? body : body.substring(0, h);
        if (h < 0 || !COMMANDS.contains(cmd)) {
            c.send("Syntax Error.");
            return;
        }
        String rest = body.substring(h + "HashCode".length());
        int e = 0;
        while (e < rest.length() && "0123456789ABCDEF".indexOf(rest.charAt(e)) >= 0) {
            e++;
        }
        String me = hashToId.get(rest.substring(0, e));
        String p = rest.substring(e);
        if (me == null) {
            reply(c, mid, cmd + ":UnAuthorize");
            return;
        }
        if (conns.get(me) != c) {
            // a valid session used over a new socket: this socket becomes the user's connection
            Conn old = conns.put(me, c);
            c.userId = me;
            if (old != null) {
                old.userId = null;
                closeQuietly(old.socket);
            }
        }
        Account a = byId.get(me);
        switch (cmd) {
            case "iAmOnline" -> reply(c, mid, "iAmOnline:1");
            case "setstatus" -> setStatus(c, mid, a, p);
            case "GetUserList" -> getUserList(c, mid, me, p);
            case "cc" -> randomMatch(c, mid, me, p);
            case "cwc" -> invite(c, mid, a, p);
            case "rescwwc" -> answerInvite(c, mid, me, p);
            case "MyInfo" -> reply(c, mid, "MyInfo:USName:" + a.user + "USID:" + a.id + "\\.NkName:" + a.nick
                    + "Level:" + a.level + "City:" + status(me));
            case "GetFriendList" -> list(c, mid, "GetFriendList", friendsOf(me, false));
            case "RemoveFriend" -> reply(c, mid, friends.remove(pair(me, num(p, "userid")))
                    ? "RemoveFriend:Removed" : "RemoveFriend:State-3");
            case "SetBlockUser" -> block(c, mid, me, num(p, "userid"));
            case "GetBlockList" -> {
                List<String> ids = new ArrayList<>();
                for (String b : blocks) {
                    if (b.startsWith(me + ">")) {
                        ids.add(b.substring(me.length() + 1));
                    }
                }
                reply(c, mid, ids.isEmpty() ? "GetBlockList:State-3" : "GetBlockList:" + records(ids));
            }
            case "RemoveBlockUser" -> reply(c, mid, blocks.remove(me + ">" + num(p, "userid"))
                    ? "RemoveBlockUser:Removed" : "RemoveBlockUser:State-3");
            case "ResReqFreind" -> answerFriendRequest(c, mid, me, p);
            case "GetFriendRequestList" -> {
                List<String> ids = new ArrayList<>();
                for (String r : requests) {
                    if (r.endsWith(">" + me)) {
                        ids.add(r.substring(0, r.indexOf('>')));
                    }
                }
                list(c, mid, "GetFriendRequestList", ids);
            }
            case "GetTopUserList", "GetTopUserweekList" -> topList(c, mid, cmd, p);
            case "adminmessage" -> {
                StringJoiner j = new StringJoiner(".");
                Set<String> sent = adminSent.computeIfAbsent(me, k -> new HashSet<>());
                for (Admin m : admins) {
                    if (sent.add(m.id())) {
                        j.add("ID:" + m.id() + "Title:" + m.title() + "Body:" + m.body() + "Link:" + m.link()
                                + "Date:" + m.date() + "Time:" + m.time());
                    }
                }
                reply(c, mid, j.length() == 0 ? "adminmessage:State-3" : "adminmessage:" + j);
            }
            case "Recon" -> recon(c, mid, me, p);
            case "GetMessage" -> getMessages(c, mid, me, p);
            case "SendMessage" -> relay(c, mid, me, p);
            case "Exit", "ResultGame" -> endGame(c, mid, me, cmd, p);
            default -> c.send("Syntax Error.");
        }
    }

    private void reply(Conn c, String mid, String text) {
        c.send("MessageID" + mid + "|~" + text);
    }

    /** Pushes to a user id's current connection, if any. */
    private void pushId(String userId, String text) {
        Conn c = conns.get(userId);
        if (c != null) {
            c.send("MessageID" + (pushSeq++) + "|~" + text);
        }
    }

    private static String num(String params, String name) {
        Matcher m = Pattern.compile(Pattern.quote(name) + "(-?\\d+)").matcher(params);
        return m.find() ? m.group(1) : "";
    }

    private int status(String id) {
        return conns.containsKey(id) ? status.getOrDefault(id, 2) : 1;
    }

    private String record(String id) {
        Account a = byId.get(id);
        return "NkName:" + a.nick + "Level:" + a.level + "City:" + status(id) + "extra:" + a.extra + "USID:" + a.id;
    }

    private String records(List<String> ids) {
        StringJoiner j = new StringJoiner(".");
        ids.forEach(id -> j.add(record(id)));
        return j.toString();
    }

    private void list(Conn c, String mid, String marker, List<String> ids) {
        reply(c, mid, ids.isEmpty() ? marker + ":State-3" : marker + ":" + records(ids));
    }

    private List<String> friendsOf(String me, boolean onlineOnly) {
        List<String> ids = new ArrayList<>();
        for (String f : friends) {
            String[] ab = f.split("\\|");
            String other = ab[0].equals(me) ? ab[1] : ab[1].equals(me) ? ab[0] : null;
            if (other != null && (!onlineOnly || conns.containsKey(other))) {
                ids.add(other);
            }
        }
        return ids;
    }

    private boolean blocked(String blocker, String blocked) {
        return blocks.contains(blocker + ">" + blocked);
    }

    // ================================================================ login, presence

    private void login(Conn c, String mid, String body) {
        int p = body.indexOf("Pass:");
        String user = p < 0 ? "" : body.substring("LoginUserName:".length(), p);
        String pass = p < 0 ? "" : body.substring(p + "Pass:".length());
        if (fullCapacity) {
            // a full server says so and closes the connection
            reply(c, mid, "LoginFullCapacity");
            try {
                c.socket.close();
            } catch (IOException ignored) {
            }
            return;
        }
        Account a = byUser.get(user);
        if (a == null || !a.pass.equals(pass)) {
            reply(c, mid, "LoginState-3");
            return;
        }
        if (c.userId != null && !c.userId.equals(a.id)) {
            disconnected(c); // this socket switches user
        }
        Conn old = conns.put(a.id, c);
        c.userId = a.id;
        if (old != null && old != c) {
            old.userId = null;
            closeQuietly(old.socket);
        }
        String oldHash = idToHash.remove(a.id);
        if (oldHash != null) {
            hashToId.remove(oldHash);
        }
        String hash = String.format("%016X", random.nextLong());
        hashToId.put(hash, a.id);
        idToHash.put(a.id, hash);
        status.put(a.id, runningGame(a.id) != null ? 4 : 2);
        reply(c, mid, "LoginState1LoginHash" + hash);
    }

    private void setStatus(Conn c, String mid, Account a, String p) {
        if (!a.ban.isEmpty()) {
            reply(c, mid, "setstatus:" + a.ban);
            return;
        }
        String s = num(p, "status");
        if (s.isEmpty()) {
            reply(c, mid, "setstatus:State-3");
            return;
        }
        status.put(a.id, Integer.parseInt(s));
        reply(c, mid, "setstatus:RequsetSend");
    }

    private void getUserList(Conn c, String mid, String me, String p) {
        String count = num(p, "count");
        int max = count.isEmpty() ? 100 : Integer.parseInt(count);
        List<String> ids = new ArrayList<>();
        if (num(p, "state").equals("2")) {
            ids = friendsOf(me, true);
        } else {
            for (String id : byId.keySet()) {
                if (!id.equals(me) && status(id) == 3) {
                    ids.add(id);
                }
            }
        }
        list(c, mid, "GetUserList", ids.subList(0, Math.min(max, ids.size())));
    }

    private void topList(Conn c, String mid, String cmd, String p) {
        boolean week = cmd.equals("GetTopUserweekList");
        String count = num(p, "count");
        int max = count.isEmpty() ? 51 : Integer.parseInt(count);
        List<Account> all = new ArrayList<>();
        for (Account a : byId.values()) {
            if (!week || a.week > 0) {
                all.add(a);
            }
        }
        all.sort(Comparator.comparingInt((Account a) -> week ? a.week : a.level).reversed());
        StringJoiner j = new StringJoiner(".");
        for (Account a : all.subList(0, Math.min(max, all.size()))) {
            j.add("NkName:" + a.nick + "Level:" + (week ? a.week : a.level) + "City:" + status(a.id)
                    + "extra:" + a.extra + "USID:" + a.id);
        }
        reply(c, mid, all.isEmpty() || max <= 0 ? cmd + ":State-3" : cmd + ":" + j);
    }

    // ================================================================ games

    private Game runningGame(String id) {
        for (Game g : games.values()) {
            if (g.state.equals("RUNNING") && g.has(id)) {
                return g;
            }
        }
        return null;
    }

    private String part(String id, Long gameId, int first) {
        Account a = byId.get(id);
        return "USID:" + a.id + "USName:" + a.user + "NkName:" + a.nick + "Level:" + a.level + "City:" + status(id)
                + "extra:" + a.extra + (gameId == null ? "" : "GameID:" + gameId) + "First:" + first;
    }

    /** Starts {@code g}: both players status 4, mirrored game-start records (g.a has First:1). */
    private void startGame(Game g, String marker, Conn replyConn, String replyMid, String replyTo) {
        g.state = "RUNNING";
        status.put(g.a, 4);
        status.put(g.b, 4);
        String forA = marker + part(g.a, g.id, 1) + "." + part(g.b, null, 0);
        String forB = marker + part(g.b, g.id, 0) + "." + part(g.a, null, 1);
        for (String u : List.of(g.a, g.b)) {
            String msg = u.equals(g.a) ? forA : forB;
            if (u.equals(replyTo)) {
                reply(replyConn, replyMid, msg);
            } else {
                pushId(u, msg);
            }
        }
    }

    private void randomMatch(Conn c, String mid, String me, String p) {
        String opp = num(p, "userid");
        if (opp.equals(me) || !byId.containsKey(opp) || status(opp) != 3) {
            reply(c, mid, "cc:State-3");
            return;
        }
        Game g = new Game(nextGameId++, me, opp, "INVITED");
        games.put(g.id, g);
        startGame(g, "cc:", c, mid, me);
    }

    private void invite(Conn c, String mid, Account me, String p) {
        String f = num(p, "userid");
        if (f.equals(me.id) || !byId.containsKey(f)) {
            reply(c, mid, "cwc:State-3");
        } else if (blocked(f, me.id)) {
            reply(c, mid, "cwc:State-8");
        } else if (!friends.contains(pair(me.id, f))) {
            reply(c, mid, "cwc:State-9");
        } else if (!conns.containsKey(f)) {
            reply(c, mid, "cwc:State-1");
        } else if (status(f) == 4) {
            c.send("The Uuser Is Busy.");
        } else {
            Game g = new Game(nextGameId++, me.id, f, "INVITED");
            games.put(g.id, g);
            reply(c, mid, "cwc:GameID:" + g.id);
            pushId(f, "cwc:USID:" + me.id + "USName:" + me.user + "NkName:" + me.nick + "Level:" + me.level
                    + "GameID:" + g.id);
        }
    }

    private void answerInvite(Conn c, String mid, String me, String p) {
        String gid = num(p, "gameid");
        Game g = gid.isEmpty() ? null : games.get(Long.parseLong(gid));
        boolean accept = num(p, "Result").equals("1");
        if (g == null || !g.has(me)) {
            reply(c, mid, "rescwwc:State-3");
        } else if (!g.state.equals("INVITED")) {
            // answered after the invitation was withdrawn, rejected or played
            reply(c, mid, me.equals(g.b) ? "rescwwc:State-1" : "rescwwc:State-3");
        } else if (me.equals(g.b) && accept) {
            if (!conns.containsKey(g.a) || status(g.a) == 4) {
                g.state = "CANCELLED";
                reply(c, mid, "rescwwc:State-1");
            } else {
                startGame(g, "rescwwc:", c, mid, me);
            }
        } else if (accept) {
            reply(c, mid, "rescwwc:State-3"); // the inviter cannot accept
        } else {
            // reject by the invitee, or withdraw / timeout by the inviter
            g.state = "CANCELLED";
            pushId(g.other(me), "rescwwc:GameID:" + g.id + ".Cancelled");
            reply(c, mid, "rescwwc:State-3");
        }
    }

    private void recon(Conn c, String mid, String me, String p) {
        String gid = num(p, "gameid");
        Game g = runningGame(me);
        if (g == null || !String.valueOf(g.id).equals(gid)) {
            reply(c, mid, "ReconState-3");
            return;
        }
        status.put(me, 4);
        reply(c, mid, "Recon:RequsetSend");
        pushId(g.other(me), "Recon:Userid:" + me + ":ReBack");
    }

    private void endGame(Conn c, String mid, String me, String cmd, String p) {
        String gid = num(p, "gameid");
        Game g = runningGame(me);
        if (g == null || !String.valueOf(g.id).equals(gid)) {
            reply(c, mid, cmd + ":State-3");
            return;
        }
        String opp = g.other(me);
        // ResultGame…state1 = the sender claims the win; Exit (or any other state) = the opponent wins
        String winner = cmd.equals("ResultGame") && num(p, "state").equals("1") ? me : opp;
        g.state = "ENDED";
        status.put(me, 2);
        status.put(opp, 2);
        String msg = "ResultGame:GameID" + g.id + "Userid:" + winner + ":winner";
        reply(c, mid, msg);
        pushId(opp, msg);
    }

    private void relay(Conn c, String mid, String me, String p) {
        Matcher m = Pattern.compile("reciverid:(\\d+)gameid:(\\d+)Text:(.*)", Pattern.DOTALL).matcher(p);
        Game g = m.find() ? games.get(Long.parseLong(m.group(2))) : null;
        if (g == null || !g.state.equals("RUNNING") || !g.has(me) || !g.other(me).equals(m.group(1))) {
            reply(c, mid, "SendMessage:State-3");
            return;
        }
        Pm pm = new Pm(g.messages.size() + 1, me, m.group(1), m.group(3));
        g.messages.add(pm);
        pushId(pm.to(), newMessage(g, pm));
    }

    private static String newMessage(Game g, Pm pm) {
        return "Newmessage:USID:" + pm.from() + "GameID:" + g.id + "pmid:" + pm.id() + "Text:" + pm.text();
    }

    /** {@code GetMessage:U} followed by "."-joined Newmessage records sent to the caller after pmid. */
    private void getMessages(Conn c, String mid, String me, String p) {
        String after = num(p, "pmid");
        int from = after.isEmpty() ? -1 : Integer.parseInt(after);
        Game g = runningGame(me);
        StringBuilder sb = new StringBuilder();
        if (g != null) {
            for (Pm pm : g.messages) {
                if (pm.to().equals(me) && pm.id() > from) {
                    sb.append('.').append(newMessage(g, pm));
                }
            }
        }
        reply(c, mid, sb.length() == 0 ? "GetMessage:State-3" : "GetMessage:U" + sb);
    }

    // ================================================================ friends and blocks

    private void block(Conn c, String mid, String me, String other) {
        if (other.equals(me) || !byId.containsKey(other) || blocked(me, other)) {
            reply(c, mid, "SetBlockUser:State-3");
            return;
        }
        blocks.add(me + ">" + other);
        friends.remove(pair(me, other));
        requests.remove(other + ">" + me);
        for (Game g : games.values()) {
            if (g.state.equals("INVITED") && g.a.equals(other) && g.b.equals(me)) {
                g.state = "CANCELLED";
                pushId(other, "rescwwc:GameID:" + g.id + ".Cancelled");
            }
        }
        reply(c, mid, "SetBlockUser:added");
    }

    private void answerFriendRequest(Conn c, String mid, String me, String p) {
        String from = num(p, "userid");
        if (!requests.contains(from + ">" + me)) {
            reply(c, mid, "ResReqFreind:State-3");
            return;
        }
        requests.remove(from + ">" + me);
        if (blocked(me, from)) {
            reply(c, mid, "ResReqFreind:State-6");
        } else if (blocked(from, me)) {
            reply(c, mid, "ResReqFreind:State-8");
        } else {
            if (num(p, "result").equals("1")) {
                friends.add(pair(me, from));
            }
            reply(c, mid, "ResReqFreind:RequsetSend");
        }
    }
}
