// Stand-in for the vendor's cloud drive behind the account server (the vendor's can't be had): it answers the client's
// `files` commands (list, mkdir, delete, rename, uploads through stream-create / stream-commit, downloads through
// url-and-revision, public links through share-publicly, revisions, storage, the backup offer, a file's details with its
// access list and its shares with chat groups through share-to-group) from a real store kept in memory, one drive per
// account, and takes and serves the file bytes itself at /files/... on the account server's address.
package server.account;

import com.fenlerel.connect.common.api.Files;
import com.fenlerel.connect.common.files.DataType;
import com.fenlerel.connect.common.files.Details;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.FileResult;
import com.fenlerel.connect.common.files.FilesStorage;
import com.fenlerel.connect.common.files.ListOptions;
import com.fenlerel.connect.common.files.OfferBackupRequest;
import com.fenlerel.connect.common.files.OfferBackupResponse;
import com.fenlerel.connect.common.files.Pager;
import com.fenlerel.connect.common.files.Revision;
import com.fenlerel.connect.common.files.StreamCreateRequest;
import com.fenlerel.connect.common.files.StreamCreateResponse;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.connect.common.io.Command;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import fi.iki.elonen.NanoHTTPD;

public class FilesStore implements InvocationHandler {
    /** What an account may keep. */
    public static final long QUOTA = 5L * 1024 * 1024 * 1024;
    public static final long CHUNK = 1024 * 1024;

    public static class Rev {
        public String id = UUID.randomUUID().toString();
        public byte[] data = new byte[0];
        public Date created = new Date();
        public String contentType;
    }

    /** A file or folder; the root folder has the key "". Folder names end with "/". */
    public static class Node {
        public String key;
        public String parent;
        public String name;
        public boolean dir;
        public Date created = new Date();
        public Date modified = created;
        public final List<Rev> revisions = new ArrayList<>();
        public Map<String, String> metadata = new HashMap<>();
        /** The ticket of the file's public link, or null while it isn't shared. */
        public String publicTicket;
        /** The chat groups the file is shared with, and the access of each (read or write). */
        public final Map<Long, String> groupShares = new ConcurrentHashMap<>();

        public Rev head() {
            return revisions.isEmpty() ? null : revisions.get(revisions.size() - 1);
        }
    }

    /** An upload between stream-create and stream-commit. */
    public static class Upload {
        public String account;
        public String parent;
        public String name;
        /** The file that gets a new revision; null for a new file. */
        public String fileKey;
        public String contentType;
        public Map<String, String> metadata;
        public Date modified;
        public Rev rev = new Rev();
        public final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    }

    public final AccountServer server;
    /** The drives by account id: their nodes by key. */
    public final Map<String, Map<String, Node>> drives = new ConcurrentHashMap<>();
    public final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    /** Download links handed out: account, key and revision by ticket. */
    public final Map<String, String[]> tickets = new ConcurrentHashMap<>();

    public FilesStore(AccountServer server) {
        this.server = server;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return command(method.getAnnotation(Command.class).value(), args);
    }

    public synchronized Object command(String command, Object[] args) {
        String account = server.user().accountId;
        Map<String, Node> drive = drive(account);
        switch (command) {
            case "list":
            case "list-dirs": {
                Node dir = dir(drive, (FileId) args[0]);
                List<FileResult> items = new ArrayList<>();
                for (Node n : drive.values()) {
                    if (dir.key.equals(n.parent) && (n.dir || "list".equals(command))) {
                        items.add(result(account, drive, n));
                    }
                }
                return page(items, (ListOptions) args[1]);
            }
            case "file-result":
                return result(account, drive, node(drive, (FileId) args[0]));
            case "find": {
                Node n = child(drive, dir(drive, (FileId) args[0]).key, (String) args[1]);
                if (n == null) {
                    throw new ApiException(ApiErrorCode.faeEntryNotFound);
                }
                return result(account, drive, n);
            }
            case "mkdir":
            case "mkdir-mod":
            case "mkdir-adv": {
                Node parent = dir(drive, (FileId) args[0]);
                String name = (String) args[1];
                if (!name.endsWith("/") || name.length() < 2 || name.indexOf('/') != name.length() - 1) {
                    throw new ApiException(ApiErrorCode.faeNotDir, "a folder name ends with '/'");
                }
                Files.DeduplicateStrategy strategy = "mkdir-adv".equals(command) ? (Files.DeduplicateStrategy) args[2] : null;
                return result(account, drive, add(drive, parent.key, name, true, strategy));
            }
            case "delete": {
                Node n = node(drive, (FileId) args[0]);
                if (n.key.isEmpty()) {
                    throw new ApiException(ApiErrorCode.faeCannotModifyShareRoot);
                }
                delete(drive, n);
                return Boolean.TRUE;
            }
            case "rename":
            case "rename-with-result":
            case "rename-adv": {
                Node n = node(drive, (FileId) args[0]);
                String name = (String) args[1];
                if (n.dir && !name.endsWith("/")) {
                    name += "/";
                }
                Node other = child(drive, n.parent, name);
                if (other != null && other != n) {
                    throw new ApiException(ApiErrorCode.faeEntryAlreadyExists, "name taken", "key", other.key);
                }
                n.name = name;
                n.modified = new Date();
                return "rename".equals(command) ? (Object) Boolean.TRUE : result(account, drive, n);
            }
            case "force-modified": {
                Node n = node(drive, (FileId) args[0]);
                n.modified = args[1] != null ? (Date) args[1] : new Date();
                return result(account, drive, n);
            }
            case "stream-create":
            case "stream-create-version":
                return streamCreate(account, drive, (StreamCreateRequest) args[0]);
            case "stream-commit": {
                Upload upload = uploads.remove(((FileId) args[0]).getKey());
                if (upload == null || !upload.account.equals(account)) {
                    throw new ApiException(ApiErrorCode.faeEntryNotFound, "no such upload");
                }
                return result(account, drive, commit(drive, upload));
            }
            case "url-and-revision":
            case "url-and-revision-adv": {
                Node n = node(drive, (FileId) args[0]);
                Rev rev = revision(n, (String) args[1]);
                String ticket = UUID.randomUUID().toString();
                tickets.put(ticket, new String[]{account, n.key, rev.id});
                return new Files.UrlAndRevision(server.getAddress() + "/files/get/" + ticket, n.head().id);
            }
            case "share-publicly": {
                // the public link downloads the file as it is now; unsharing makes the link stop working
                Node n = node(drive, (FileId) args[0]);
                if (n.publicTicket != null) {
                    tickets.remove(n.publicTicket);
                    n.publicTicket = null;
                }
                if (!(Boolean) args[1]) {
                    return null;
                }
                n.publicTicket = UUID.randomUUID().toString();
                tickets.put(n.publicTicket, new String[]{account, n.key, n.head().id});
                return server.getAddress() + "/files/get/" + n.publicTicket;
            }
            case "details": {
                // the owner, the public link, and one row per chat group the file is shared with; a file of another
                // account is shown to the members of those groups, and to anyone while it is shared publicly
                FileId id = (FileId) args[0];
                String owner = id.getAccount() != null ? id.getAccount() : account;
                Map<String, Node> files = drive(owner);
                Node n = node(files, id);
                Details d = fill(new Details(), owner, files, n);
                d.setOwnerProfile(server.chats.accountProfile(owner));
                boolean seen = owner.equals(account) || n.publicTicket != null;
                for (Map.Entry<Long, String> share : n.groupShares.entrySet()) {
                    ChatServer.Group g = server.chats.groups.get(share.getKey());
                    if (g != null && g.deleted == null) {
                        d.permissions.add(new Details.PermissionsTableItem(null, server.chats.profile(g, account), false, share.getValue()));
                        seen |= g.members.contains(account);
                    }
                }
                if (!seen) {
                    throw new ApiException(ApiErrorCode.faeNoAccessGranted);
                }
                return d;
            }
            case "share-to-group": {
                // access "none" ends the group's share
                Node n = node(drive, (FileId) args[0]);
                ChatServer.Group g = server.chats.member((Long) args[1], account);
                String access = (String) args[2];
                if ("none".equals(access)) {
                    n.groupShares.remove(g.id);
                } else {
                    n.groupShares.put(g.id, access);
                }
                return null;
            }
            case "list-revisions": {
                Node n = node(drive, (FileId) args[0]);
                List<Revision> items = new ArrayList<>();
                for (int i = 0; i < n.revisions.size(); i++) {
                    Rev r = n.revisions.get(i);
                    Revision revision = new Revision();
                    revision.id = r.id;
                    revision.created = r.created;
                    revision.modified = r.created;
                    revision.creator = account;
                    revision.size = r.data.length;
                    revision.contentType = r.contentType;
                    revision.hash = md5(r.data);
                    revision.idx = i;
                    items.add(0, revision);
                }
                return page(items, (ListOptions) args[1]);
            }
            case "restore-revision": {
                Node n = node(drive, (FileId) args[0]);
                Rev old = revision(n, (String) args[1]);
                Rev rev = new Rev();
                rev.data = old.data;
                rev.contentType = old.contentType;
                n.revisions.add(rev);
                n.modified = rev.created;
                return result(account, drive, n);
            }
            case "storage":
                return new FilesStorage(QUOTA, used(drive));
            case "files-copy-now": {
                Node src = node(drive, (FileId) args[0]);
                Node copy = copy(drive, src, dir(drive, (FileId) args[1]).key, (Files.DeduplicateStrategy) args[2]);
                return result(account, drive, copy);
            }
            case "move-to":
            case "move-to-adv": {
                Node src = node(drive, (FileId) args[0]);
                Node dst = dir(drive, (FileId) args[1]);
                for (String k = dst.key; !k.isEmpty(); k = drive.get(k).parent) {
                    if (k.equals(src.key)) {
                        throw new ApiException(ApiErrorCode.faeDstIsChildOfSrc);
                    }
                }
                Node other = child(drive, dst.key, src.name);
                if (other != null) {
                    Files.DeduplicateStrategy strategy = args.length > 2 ? (Files.DeduplicateStrategy) args[2] : null;
                    if (strategy == Files.DeduplicateStrategy.override) {
                        delete(drive, other);
                    } else if (strategy == Files.DeduplicateStrategy.duplicate) {
                        src.name = freeName(drive, dst.key, src.name);
                    } else {
                        throw new ApiException(ApiErrorCode.faeEntryAlreadyExists, "name taken", "key", other.key);
                    }
                }
                src.parent = dst.key;
                return result(account, drive, src);
            }
            case "offer-backup":
                return offerBackup(account, drive, (OfferBackupRequest) args[0]);
            case "clear-backup": {
                Node backups = drive.get(FileId.BACKUPS);
                if (backups != null) {
                    delete(drive, backups);
                }
                return null;
            }
            default:
                throw new ApiException(ApiErrorCode.faeNotImplemented, "command not served here: " + command);
        }
    }

    /** The bytes of uploads (PUT or POST /files/put/STREAM) and downloads (GET /files/get/TICKET, with Range). */
    public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
        String[] parts = session.getUri().split("/");
        if (parts.length != 4) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "not found");
        }
        try {
            if ("put".equals(parts[2])) {
                Upload upload = uploads.get(parts[3]);
                if (upload == null) {
                    return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "no such upload");
                }
                String length = session.getHeaders().get("content-length");
                byte[] body = readFully(session.getInputStream(), length != null ? Integer.parseInt(length) : 0);
                synchronized (upload) {
                    upload.bytes.write(body);
                }
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, NanoHTTPD.MIME_PLAINTEXT, "");
            }
            String[] ticket = "get".equals(parts[2]) ? tickets.get(parts[3]) : null;
            byte[] data;
            synchronized (this) {
                Node n = ticket == null ? null : drive(ticket[0]).get(ticket[1]);
                Rev rev = n == null ? null : revision(n, ticket[2]);
                data = rev == null ? null : rev.data;
            }
            if (data == null) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "not found");
            }
            String range = session.getHeaders().get("range");
            long start = 0;
            long end = data.length - 1;
            if (range != null && range.startsWith("bytes=")) {
                String[] se = range.substring(6).split("-", -1);
                start = Long.parseLong(se[0]);
                if (!se[1].isEmpty()) {
                    end = Math.min(end, Long.parseLong(se[1]));
                }
                if (start >= data.length) {
                    return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.RANGE_NOT_SATISFIABLE, NanoHTTPD.MIME_PLAINTEXT, "");
                }
            }
            int len = (int) (end - start + 1);
            return NanoHTTPD.newFixedLengthResponse(range != null ? NanoHTTPD.Response.Status.PARTIAL_CONTENT : NanoHTTPD.Response.Status.OK,
                    "application/octet-stream", new ByteArrayInputStream(data, (int) start, len), len);
        } catch (IOException | RuntimeException e) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, NanoHTTPD.MIME_PLAINTEXT, String.valueOf(e));
        }
    }

    public Map<String, Node> drive(String account) {
        Map<String, Node> drive = drives.get(account);
        if (drive == null) {
            drive = new ConcurrentHashMap<>();
            Node root = new Node();
            root.key = "";
            root.name = null;
            root.dir = true;
            drive.put("", root);
            drives.put(account, drive);
        }
        return drive;
    }

    /** The node of the id: a null or empty key is the root. */
    public Node node(Map<String, Node> drive, FileId id) {
        String key = id == null || id.getKey() == null ? "" : id.getKey();
        Node n = drive.get(key);
        if (n == null && FileId.BACKUPS.equals(key)) {
            n = backups(drive);
        }
        if (n == null) {
            throw new ApiException(ApiErrorCode.faeEntryNotFound, key);
        }
        return n;
    }

    public Node dir(Map<String, Node> drive, FileId id) {
        Node n = node(drive, id);
        if (!n.dir) {
            throw new ApiException(ApiErrorCode.faeNotDir);
        }
        return n;
    }

    public Node child(Map<String, Node> drive, String parent, String name) {
        for (Node n : drive.values()) {
            if (parent.equals(n.parent) && n.name.equalsIgnoreCase(name)) {
                return n;
            }
        }
        return null;
    }

    /** A new file or folder named name in parent; a taken name is refused, replaced or renamed by the strategy. */
    public Node add(Map<String, Node> drive, String parent, String name, boolean dir, Files.DeduplicateStrategy strategy) {
        Node other = child(drive, parent, name);
        if (other != null) {
            if (strategy == Files.DeduplicateStrategy.duplicate) {
                name = freeName(drive, parent, name);
            } else if (strategy == Files.DeduplicateStrategy.override && other.dir == dir) {
                return other;
            } else {
                throw new ApiException(ApiErrorCode.faeEntryAlreadyExists, "name taken", "key", other.key);
            }
        }
        Node n = new Node();
        n.key = UUID.randomUUID().toString();
        n.parent = parent;
        n.name = name;
        n.dir = dir;
        drive.put(n.key, n);
        Node p = drive.get(parent);
        p.modified = new Date();
        return n;
    }

    /** "a.txt" becomes "a (1).txt", "b/" becomes "b (1)/", the first that is free. */
    public String freeName(Map<String, Node> drive, String parent, String name) {
        boolean dir = name.endsWith("/");
        String base = dir ? name.substring(0, name.length() - 1) : name;
        int dot = dir ? -1 : base.lastIndexOf('.');
        String ext = dot > 0 ? base.substring(dot) : "";
        base = dot > 0 ? base.substring(0, dot) : base;
        for (int i = 1; ; i++) {
            String candidate = base + " (" + i + ")" + ext + (dir ? "/" : "");
            if (child(drive, parent, candidate) == null) {
                return candidate;
            }
        }
    }

    public void delete(Map<String, Node> drive, Node n) {
        for (Node c : new ArrayList<>(drive.values())) {
            if (n.key.equals(c.parent)) {
                delete(drive, c);
            }
        }
        drive.remove(n.key);
    }

    public Node copy(Map<String, Node> drive, Node src, String parent, Files.DeduplicateStrategy strategy) {
        Node copy = add(drive, parent, src.name, src.dir, strategy);
        if (src.dir) {
            for (Node c : new ArrayList<>(drive.values())) {
                if (src.key.equals(c.parent)) {
                    copy(drive, c, copy.key, strategy);
                }
            }
        } else {
            Rev rev = new Rev();
            rev.data = src.head().data;
            rev.contentType = src.head().contentType;
            copy.revisions.clear();
            copy.revisions.add(rev);
        }
        return copy;
    }

    public Rev revision(Node n, String id) {
        if (n.dir || n.revisions.isEmpty()) {
            throw new ApiException(ApiErrorCode.faeNotFile);
        }
        if (id == null) {
            return n.head();
        }
        for (Rev r : n.revisions) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        throw new ApiException(ApiErrorCode.faeRevisionNotFound, id);
    }

    public StreamCreateResponse streamCreate(String account, Map<String, Node> drive, StreamCreateRequest request) {
        Upload upload = new Upload();
        upload.account = account;
        upload.contentType = request.getContentType();
        upload.metadata = request.getFileMetadata();
        upload.modified = request.getForceModified();
        Long size = request.getFileSize();
        if (size != null && used(drive) + size > QUOTA) {
            throw new ApiException(ApiErrorCode.faeOutOfStorage);
        }
        boolean headChanged = false;
        if (request.getId() != null) {
            // a new revision of an existing file; one named by a stale head revision is a conflict
            Node n = node(drive, request.getId());
            revision(n, null);
            upload.fileKey = n.key;
            headChanged = request.getRevision() != null && !request.getRevision().equals(n.head().id);
        } else {
            Node parent = dir(drive, request.getParent());
            String name = request.getName();
            if (name == null || name.isEmpty() || name.contains("/")) {
                throw new ApiException(ApiErrorCode.faeNotFile, "a file needs a name");
            }
            Node other = child(drive, parent.key, name);
            Files.DeduplicateStrategy strategy = request.getStrategy();
            if (other != null && (other.dir || strategy == null || strategy == Files.DeduplicateStrategy.fail)) {
                throw new ApiException(ApiErrorCode.faeEntryAlreadyExists, "name taken", "key", other.key);
            }
            if (other != null && strategy == Files.DeduplicateStrategy.override) {
                upload.fileKey = other.key;
            } else if (other != null) {
                name = freeName(drive, parent.key, name);
            }
            upload.parent = parent.key;
            upload.name = name;
        }
        String stream = UUID.randomUUID().toString();
        uploads.put(stream, upload);
        FileId streamId = new FileId(account, stream);
        FileId pending = upload.fileKey != null ? new FileId(account, upload.fileKey) : null;
        return new StreamCreateResponse(streamId, upload.rev.id, CHUNK, server.getAddress() + "/files/put/" + stream, "PUT",
                pending, headChanged);
    }

    public Node commit(Map<String, Node> drive, Upload upload) {
        Node n = upload.fileKey != null ? drive.get(upload.fileKey) : null;
        if (n == null) {
            Node other = child(drive, upload.parent, upload.name);
            n = add(drive, upload.parent, other != null ? freeName(drive, upload.parent, upload.name) : upload.name, false, null);
        }
        synchronized (upload) {
            upload.rev.data = upload.bytes.toByteArray();
        }
        if (used(drive) + upload.rev.data.length > QUOTA) {
            throw new ApiException(ApiErrorCode.faeOutOfStorage);
        }
        upload.rev.contentType = upload.contentType;
        n.revisions.add(upload.rev);
        if (upload.metadata != null) {
            n.metadata.putAll(upload.metadata);
        }
        n.modified = upload.modified != null ? upload.modified : upload.rev.created;
        return n;
    }

    /**
     * Each offered photo is looked up by its local path among the device's backups (folder BA__CK__UPS / the device /
     * the local folder): the same hash, another hash (its file id), or not found (the folder it goes into).
     */
    public OfferBackupResponse offerBackup(String account, Map<String, Node> drive, OfferBackupRequest request) {
        OfferBackupResponse response = new OfferBackupResponse();
        Node device = add(drive, backups(drive).key, "Device/", true, Files.DeduplicateStrategy.override);
        for (OfferBackupRequest.Item item : request.getItems()) {
            String localDir = OfferBackupRequest.loadLocalParentPath(item.getLocalPath());
            Node folder = null;
            for (Node n : drive.values()) {
                if (n.dir && device.key.equals(n.parent) && localDir.equals(n.metadata.get(FileId.LOCALPATH))) {
                    folder = n;
                }
            }
            if (folder == null) {
                String[] names = localDir.split("/");
                folder = add(drive, device.key, (names.length > 0 ? names[names.length - 1] : "root") + "/", true,
                        Files.DeduplicateStrategy.duplicate);
                folder.metadata.put(FileId.LOCALPATH, localDir);
            }
            Node file = null;
            for (Node n : drive.values()) {
                if (!n.dir && folder.key.equals(n.parent) && item.getLocalPath().equals(n.metadata.get(FileId.LOCALPATH))) {
                    file = n;
                }
            }
            OfferBackupResponse.Type type = file == null ? OfferBackupResponse.Type.NOTFOUND
                    : md5(file.head().data).equals(item.getHash()) ? OfferBackupResponse.Type.SAMEHASH : OfferBackupResponse.Type.DIFFHASH;
            response.getItems().add(new OfferBackupResponse.Item(type, file != null ? new FileId(account, file.key) : null,
                    new FileId(account, folder.key), item.getLocalPath(), item.getHash()));
        }
        return response;
    }

    public Node backups(Map<String, Node> drive) {
        Node n = drive.get(FileId.BACKUPS);
        if (n == null) {
            n = new Node();
            n.key = FileId.BACKUPS;
            n.parent = "";
            n.name = "Backups/";
            n.dir = true;
            drive.put(n.key, n);
        }
        return n;
    }

    public FileResult result(String account, Map<String, Node> drive, Node n) {
        return fill(new FileResult(), account, drive, n);
    }

    /** Fills r with what the drive keeps of the node. */
    public <R extends FileResult> R fill(R r, String account, Map<String, Node> drive, Node n) {
        r.setAccount(account);
        r.setKey(n.key);
        r.setName(n.name);
        r.setDir(n.dir);
        r.setCreated(n.created);
        r.setModified(n.modified);
        r.setAccessOwn("write");
        r.setAccessParent("write");
        r.fileMetadata.putAll(n.metadata);
        r.setPubliclyShared(n.publicTicket != null);
        Rev head = n.head();
        if (head != null) {
            r.setSize(head.data.length);
            r.setContentType(head.contentType);
            r.headRevision = head.id;
            r.numRevisions = n.revisions.size();
        }
        Node parent = n.parent != null ? drive.get(n.parent) : null;
        if (parent != null) {
            r.setParent(parent.key.isEmpty() ? FileId.root(account) : result(account, drive, parent));
        }
        return r;
    }

    public static <T> Pager<T> page(List<T> items, ListOptions options) {
        int from = options != null && options.getCursor() != null ? Integer.parseInt(options.getCursor()) : 0;
        int size = options != null && options.getSize() > 0 ? options.getSize() : items.size();
        int to = Math.min(items.size(), from + size);
        return new Pager<>(new ArrayList<>(items.subList(Math.min(from, to), to)), to < items.size() ? String.valueOf(to) : null);
    }

    public static long used(Map<String, Node> drive) {
        long used = 0;
        for (Node n : drive.values()) {
            for (Rev r : n.revisions) {
                used += r.data.length;
            }
        }
        return used;
    }

    /** The MD5 of the bytes in Base64, as the client gives it. */
    public static String md5(byte[] data) {
        try {
            return java.util.Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] body = new byte[length];
        int done = 0;
        while (done < length) {
            int n = in.read(body, done, length - done);
            if (n < 0) {
                break;
            }
            done += n;
        }
        return body;
    }
}
