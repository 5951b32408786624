/*
 * Stands in for the reservation server that the app calls under Api/Hoteling/ (its login, booking,
 * reservation-list and drawing endpoints). It answers on 127.0.0.1 from the world in
 * stubs/server/data.json, decrypts passwords with the key in stubs/server/server-key.pem, serves the
 * files in stubs/server/drawings, and keeps sessions and reservations in memory.
 */
package reservation;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Cipher;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Start with {@link #start()} (a free port) or {@link #main} (the given port, 8080 by default).
 * Every endpoint but the login ones needs the session cookie that a successful AuthenticateClient
 * sets.
 */
public final class ReservationServer {
    public static final String RESERVED = "Reserved";
    public static final String CHECKED_IN = "CheckedIn";
    public static final String CHECKED_OUT = "CheckedOut";
    public static final String CANCELLED = "Cancelled";

    private static final Path DIR = Paths.get("stubs", "server");
    private static final String API = "/Api/Hoteling/";
    private static final String COOKIE = "session";
    private static final String PRIVATE_BEGIN = "-----BEGIN PRIVATE KEY-----";
    private static final String PRIVATE_END = "-----END PRIVATE KEY-----";
    private static final DateTimeFormatter TIME_OUT = DateTimeFormatter.ofPattern("dd MMM yyyy hh:mm a", Locale.US);
    private static final DateTimeFormatter TIME_IN = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("d MMM yyyy h:mm a").toFormatter(Locale.US);
    private static final LocalTime OPENS = LocalTime.of(6, 0);
    private static final LocalTime CLOSES = LocalTime.of(19, 0);
    private static final int LOCK_AFTER = 3;
    private static final int LOCK_MINUTES = 15;
    private static final double NEAR_METRES = 500;

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final Data data;
    private final RSAPrivateCrtKey key;
    private final String publicKeyPem;
    private final Map<String, User> sessions = new HashMap<>();
    private final Set<Integer> subscribed = ConcurrentHashMap.newKeySet();
    private final List<Reservation> reservations = new CopyOnWriteArrayList<>();
    private final List<EquipmentReservation> equipmentReservations = new CopyOnWriteArrayList<>();
    private int nextId = 1;

    /** The request being answered: its exchange and its form fields. */
    private HttpExchange exchange;
    private Map<String, String> form;

    private ReservationServer(int port) throws IOException, GeneralSecurityException {
        try (Reader in = Files.newBufferedReader(DIR.resolve("data.json"))) {
            data = gson.fromJson(in, Data.class);
        }
        String pem = Files.readString(DIR.resolve("server-key.pem"));
        String body = pem.substring(pem.indexOf(PRIVATE_BEGIN) + PRIVATE_BEGIN.length(), pem.indexOf(PRIVATE_END));
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        key = (RSAPrivateCrtKey) rsa.generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(body)));
        byte[] publicKey = rsa.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())).getEncoded();
        publicKeyPem = "-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(publicKey)
                + "\n-----END PUBLIC KEY-----\n";
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static ReservationServer start() {
        try {
            return new ReservationServer(0);
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("The reservation server did not start", e);
        }
    }

    /** Runs the server on the port given (8080 by default) until the process is killed. */
    public static void main(String[] args) throws Exception {
        ReservationServer server = new ReservationServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Reservation server on " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The seat and team-room reservations, live: one record per occurrence. */
    public List<Reservation> reservations() {
        return Collections.unmodifiableList(reservations);
    }

    /** The equipment reservations, live. */
    public List<EquipmentReservation> equipmentReservations() {
        return Collections.unmodifiableList(equipmentReservations);
    }

    /** For tests only: GetSubscribedFeatures answers this feature as subscribed (a purchase). */
    public void subscribe(int featureLookupId) {
        subscribed.add(featureLookupId);
    }

    /** For tests only: the kiosk timeout that GetKioskTimeout answers, in seconds. */
    public void setKioskTimeout(int seconds) {
        data.kioskTimeout = seconds;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String text;
        try {
            exchange = ex;
            form = form(ex);
            String path = ex.getRequestURI().getPath();
            int at = path.indexOf(API);
            Object answer = answer(at < 0 ? "" : path.substring(at + API.length()));
            text = answer instanceof String ? (String) answer : gson.toJson(answer);
        } catch (Refused e) {
            status = e.status;
            text = e.getMessage();
        } catch (RuntimeException e) {
            status = 500;
            text = String.valueOf(e);
        }
        byte[] bytes = text.getBytes(UTF_8);
        boolean json = text.startsWith("[") || text.startsWith("{");
        ex.getResponseHeaders().set("Content-Type", (json ? "application/json" : "text/plain") + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String name) throws IOException {
        switch (name) {
            case "GetSchedulingApplicationTitle": return data.title;
            case "RSAPublicKeyPEMDroid": return publicKeyPem;
            case "AuthenticateClient": return authenticate();
            case "ForgotPasswordConfirmation":
                if (user(p("LoginName")) == null) throw new Refused(404, "Unknown login name");
                return "true";
            case "changePasswordConfirmation": return changePassword();
            case "GetKioskTimeout": me(); return String.valueOf(data.kioskTimeout);
            case "SignOutCM": me(); sessions.remove(token()); return "true";
            case "GetSiteList": me(); return dropDowns(data.sites, s -> true, s -> s.id, s -> s.name, s -> s.timeOffset);
            case "GetBuildingList":
                me();
                int siteId = number(p("SiteId"), -1);
                return dropDowns(data.buildings, b -> b.siteId == siteId, b -> b.id, b -> b.name, b -> site(b).timeOffset);
            case "GetFloorList":
                me();
                return dropDowns(data.floors, f -> true, f -> f.id,
                        f -> site(building(f)).name + " / " + building(f).name + " / " + f.name, f -> site(building(f)).timeOffset);
            case "GetBookedForList": me(); return dropDowns(data.users, u -> true, u -> u.id, User::fullName, u -> u.timeOffset);
            case "GetEquipmentTypeLookupList": me(); return dropDowns(data.equipmentTypes, t -> true, t -> t.id, t -> t.name, t -> 0);
            case "GetAvailableSeatList": me(); return available(true);
            case "GetAvailableRoomList": me(); return available(false);
            case "GetAvailableEquipmentList": me(); return availableEquipment();
            case "checkIsTimeValid": return or(window(me(), time(p("FromTime")), 14, "-50"), "1");
            case "InsertReservations": return insertReservation(me());
            case "InsertEquipmentReservations": return insertEquipment(me());
            case "CheckWithinDistanceFromHomePage": return nearby(me());
            case "HotellingGetReservedRoomSeatListForUser": User mine = me(); return roomSeatRows(mine, r -> r.userId == mine.id);
            case "HotellingGetReservedEquipmentListForUser": User own = me(); return equipmentRows(own, r -> r.userId == own.id);
            case "GetActiveRequestList": User admin = me(); return admin.role == 7 ? roomSeatRows(admin, r -> true) : List.of();
            case "GetActiveEquipmentRequestList": User chief = me(); return chief.role == 7 ? equipmentRows(chief, r -> true) : List.of();
            case "UpdateReservations": return updateReservation(me());
            case "UpdateEquipmentReservations": return updateEquipment(me());
            case "CancelReservationRequest": return cancel(me(), reservations, p("ReservationId", "RoomSeatId"));
            case "CancelEquipmentReservationRequest": return cancel(me(), equipmentReservations, p("ReservationId", "EquipmentReservationId"));
            case "InsertUpdateCheckinCheckOut": return checkInOut(me());
            case "GetDownloadFile": me(); Drawing d = drawing(); return d == null ? "null" : d.file;
            case "DownloadDrawing": me(); return download();
            case "GetSeatData": me(); return seatData();
            case "GetSpaceDetail": me(); return Map.of("lstExpandoObject", spaceRows(s -> obj("SpaceId", s.id,
                    "BomaHandle", s.bomaHandle, "CarpetHandle", s.carpetHandle, "RoomNo", s.roomNo, "SpaceFunction", s.function)));
            case "GetSpaceDataWithDisplaySetting": me(); return spaceRows(this::tooltip);
            case "GetSubscribedFeatures": me(); return features();
            default: throw new Refused(404, "No endpoint " + name);
        }
    }

    // ---- login ----

    private Object authenticate() {
        User user = user(p("Username"));
        if (user == null) return login("2", "Incorrect login name or password", null, null);
        LocalDateTime now = LocalDateTime.now();
        if (user.lockedUntil != null && now.isBefore(user.lockedUntil)) return locked(user, now);
        if (!user.password.equals(decrypt(p("EncrytedPassword")))) {
            if (++user.failures < LOCK_AFTER) return login("2", "Incorrect login name or password", null, null);
            user.failures = 0;
            user.lockedUntil = now.plusMinutes(LOCK_MINUTES);
            return locked(user, now);
        }
        user.failures = 0;
        if (user.mustChangePassword) return login("11", "The password must be changed", user, null);
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/");
        return login("1", "Signed in", user, null);
    }

    private Object locked(User user, LocalDateTime now) {
        long minutes = (ChronoUnit.SECONDS.between(now, user.lockedUntil) + 59) / 60;
        return login("3", "The account is locked", null, minutes + " minutes");
    }

    private Object login(String code, String details, User user, String unlockPeriod) {
        Object userData = user == null ? null : obj("Id", user.id, "Email", user.email, "TimeOffset", user.timeOffset,
                "LoginName", user.login, "StatusId", 1, "TimeZoneId", user.timeZoneId, "UserRoleId", user.role,
                "RowsPerPage", user.rowsPerPage, "FirstName", user.firstName, "MiddleName", user.middleName,
                "Lastname", user.lastName, "ResetPasswordOnNextLogOn", user.mustChangePassword);
        return obj("Code", code, "Details", details, "Value", user == null ? null : String.valueOf(user.id),
                "UserData", userData, "UnLockPeriod", unlockPeriod);
    }

    private String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private Object changePassword() {
        User user = user(p("LoginName"));
        String password = p("Password");
        int least = number(p("Passwordlength"), 8);
        String message;
        if (user == null || !user.password.equals(p("CurrentPassword"))) {
            message = "Current password is incorrect";
        } else if (!password.equals(p("ConfirmPassword"))) {
            message = "New password and confirm password do not match";
        } else if (password.length() < least) {
            message = "Password must be at least " + least + " characters";
        } else {
            user.password = password;
            user.mustChangePassword = false;
            return obj("Status", "1", "Message", "Password updated");
        }
        return obj("Status", "0", "Message", message);
    }

    // ---- booking page ----

    private <T> List<Object> dropDowns(List<T> items, Predicate<T> which, Function<T, Integer> id,
                                       Function<T, String> value, Function<T, Integer> timeOffset) {
        return items.stream().filter(which)
                .map(t -> obj("Id", id.apply(t), "Value", value.apply(t), "TimeOffset", timeOffset.apply(t)))
                .collect(Collectors.toList());
    }

    /** The seats (special or not, as asked) or team rooms of the floor that are free over the range. */
    private Object available(boolean seats) {
        LocalDateTime from = time(p("FromTime"));
        LocalDateTime to = time(p("ToTime"));
        int floorId = number(p("FloorId"), -1);
        boolean special = "true".equals(p("isSpecialSeat"));
        List<Object> rows = new ArrayList<>();
        for (Space space : find(data.spaces, s -> s.floorId == floorId)) {
            if (!seats) {
                if (space.teamRoom && free(0, space.id, from, to, null)) rows.add(bookingRow(space, null, from, to));
                continue;
            }
            for (Seat seat : find(data.seats, s -> s.spaceId == space.id && s.special == special)) {
                if (free(seat.id, 0, from, to, null)) rows.add(bookingRow(space, seat, from, to));
            }
        }
        return rows;
    }

    private Object bookingRow(Space space, Seat seat, LocalDateTime from, LocalDateTime to) {
        Floor floor = floor(space);
        Site site = site(building(floor));
        return obj("Id", seat == null ? space.id : seat.id, "SiteId", site.id, "BuildingId", floor.buildingId,
                "RoomNo", space.roomNo, "SeatNo", seat == null ? "" : seat.prefix + seat.number,
                "FromTime", format(from), "ToTime", format(to), "isSeat", seat != null, "DrawingId", floor.drawingId,
                "SpaceId", space.id, "SpaceFunctonName", space.function, "isMyReservation", false,
                "FloorId", floor.id, "timeOffset", site.timeOffset);
    }

    /** The building's equipment (or the site's, when no building is chosen) with what is left over the range. */
    private Object availableEquipment() {
        LocalDateTime from = time(p("FromTime"));
        LocalDateTime to = time(p("ToTime"));
        int buildingId = number(p("BuildingId"), 0);
        int siteId = number(p("SiteId"), 0);
        List<Object> rows = new ArrayList<>();
        for (Equipment item : data.equipment) {
            Building building = one(data.buildings, b -> b.id == item.buildingId);
            int left = item.quantity - held(item, from, to, null);
            if ((buildingId > 0 ? item.buildingId == buildingId : building.siteId == siteId) && left > 0) {
                rows.add(equipmentRow(item, null, left, format(from), format(to), false));
            }
        }
        return rows;
    }

    private Object insertReservation(User me) {
        int id = number(p("Id"), 0);
        Seat seat = "false".equals(p("isSeat")) ? null : one(data.seats, s -> s.id == id);
        Space space = one(data.spaces, s -> s.id == (seat == null ? id : seat.spaceId));
        if (space == null || seat == null && !space.teamRoom) return "0";
        User holder = bookedFor(me);
        LocalDateTime from = time(p("FromTime"));
        LocalDateTime to = time(p("ToTime"));
        List<LocalDateTime[]> times = occurrences(from, to);
        String code = or(refused(me, from, to, times, 14), outsideHours(from, to));
        for (LocalDateTime[] t : times) {
            code = or(code, clash(holder.id, seat == null ? 0 : seat.id, seat == null ? space.id : 0, t[0], t[1], null));
        }
        if (code != null) return code;
        int first = 0;
        for (LocalDateTime[] t : times) {
            Reservation r = book(new Reservation(), me, holder, t);
            r.seatId = seat == null ? 0 : seat.id;
            r.roomId = seat == null ? space.id : 0;
            r.eventName = p("EventName");
            r.visitorName = p("VistorName");
            r.isVisitor = "true".equals(p("IsVisitor"));
            r.doNotNotify = "true".equals(p("DonotNotify"));
            r.isSpecialSeat = "true".equals(p("isSpecialSeat"));
            reservations.add(r);
            first = first == 0 ? r.id : first;
        }
        return String.valueOf(first);
    }

    private Object insertEquipment(User me) {
        int typeId = number(p("EquipmentTypeId"), 0);
        int given = number(p("BuildingId"), 0);
        int buildingId = given > 0 ? given : number(p("SpaceId"), 0);
        Equipment item = one(data.equipment, e -> e.typeId == typeId && e.buildingId == buildingId);
        int quantity = number(p("quantity"), 0);
        if (quantity <= 0) return "-123";
        User holder = bookedFor(me);
        LocalDateTime from = time(p("FromTime"));
        LocalDateTime to = time(p("ToTime"));
        List<LocalDateTime[]> times = occurrences(from, to);
        String code = refused(me, from, to, times, 10);
        if (code == null && (item == null || times.stream().anyMatch(t -> held(item, t[0], t[1], null) + quantity > item.quantity))) {
            code = "-129";
        }
        if (code != null) return code;
        int first = 0;
        for (LocalDateTime[] t : times) {
            EquipmentReservation r = book(new EquipmentReservation(), me, holder, t);
            r.equipmentId = item.id;
            r.equipmentTypeId = typeId;
            r.buildingId = buildingId;
            r.siteId = site(one(data.buildings, b -> b.id == buildingId)).id;
            r.quantity = quantity;
            equipmentReservations.add(r);
            first = first == 0 ? r.id : first;
        }
        return String.valueOf(first);
    }

    private <T extends Booking> T book(T booking, User me, User holder, LocalDateTime[] time) {
        booking.id = nextId++;
        booking.userId = holder.id;
        booking.reservedBy = me.id;
        booking.fromTime = format(time[0]);
        booking.toTime = format(time[1]);
        booking.recurrencePatternId = number(p("recurrencePatternId"), 1);
        booking.recurOn = number(p("RecurOn"), 1);
        booking.selectedWeekDay = p("SelectedWeekDay");
        booking.sent = new HashMap<>(form);
        return booking;
    }

    /** The user named by BookedForUserId, or the signed-in one for "-1" or an unknown id. */
    private User bookedFor(User me) {
        int id = number(p("BookedForUserId"), -1);
        User user = one(data.users, u -> u.id == id);
        return user == null ? me : user;
    }

    /**
     * One range a day from the from-date to the to-date, weekends left out: every RecurOn-th day
     * (pattern 1), or the SelectedWeekDay days (2 = Monday ... 6 = Friday) of every RecurOn-th week
     * (pattern 2).
     */
    private List<LocalDateTime[]> occurrences(LocalDateTime from, LocalDateTime to) {
        boolean weekly = number(p("recurrencePatternId"), 1) == 2;
        int every = Math.max(1, number(p("RecurOn"), 1));
        List<String> weekDays = Arrays.asList(p("SelectedWeekDay").replace(" ", "").split(","));
        LocalDate first = from.toLocalDate();
        LocalDate firstMonday = first.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        List<LocalDateTime[]> times = new ArrayList<>();
        for (LocalDate day = first; !day.isAfter(to.toLocalDate()); day = day.plusDays(1)) {
            DayOfWeek weekDay = day.getDayOfWeek();
            boolean taken = weekly
                    ? ChronoUnit.WEEKS.between(firstMonday, day) % every == 0 && weekDays.contains(String.valueOf(weekDay.getValue() % 7 + 1))
                    : ChronoUnit.DAYS.between(first, day) % every == 0;
            if (taken && weekDay != DayOfWeek.SATURDAY && weekDay != DayOfWeek.SUNDAY) {
                times.add(new LocalDateTime[] {day.atTime(from.toLocalTime()), day.atTime(to.toLocalTime())});
            }
        }
        return times;
    }

    /** The code that refuses these times for this user, or null: order, past, window, no weekday. */
    private String refused(User me, LocalDateTime from, LocalDateTime to, List<LocalDateTime[]> times, int role4Days) {
        if (to.toLocalDate().isBefore(from.toLocalDate()) || !to.toLocalTime().isAfter(from.toLocalTime())) return "-102";
        String code = window(me, from, role4Days, "-4");
        if (code == null && times.isEmpty()) return "-20";
        return code != null ? code : window(me, times.get(times.size() - 1)[0], role4Days, "-4");
    }

    /** "-10" when the start is not after now, the beyond code when it lies past the user's window, else null. */
    private String window(User me, LocalDateTime start, int role4Days, String beyond) {
        LocalDateTime now = LocalDateTime.now();
        if (!start.isAfter(now)) return "-10";
        return start.isAfter(me.role == 4 ? now.plusDays(role4Days) : now.plusYears(1)) ? beyond : null;
    }

    private String outsideHours(LocalDateTime from, LocalDateTime to) {
        return from.toLocalTime().isBefore(OPENS) || to.toLocalTime().isAfter(CLOSES) ? "-3" : null;
    }

    /** "-1" when the user holds an overlapping reservation, "-5" when the seat or room is taken, else null. */
    private String clash(int userId, int seatId, int roomId, LocalDateTime from, LocalDateTime to, Reservation except) {
        if (reservations.stream().anyMatch(r -> r != except && r.active() && r.userId == userId && r.overlaps(from, to))) {
            return "-1";
        }
        return free(seatId, roomId, from, to, except) ? null : "-5";
    }

    private boolean free(int seatId, int roomId, LocalDateTime from, LocalDateTime to, Reservation except) {
        return reservations.stream().noneMatch(r -> r != except && r.active() && r.seatId == seatId
                && r.roomId == roomId && r.overlaps(from, to));
    }

    /** How many of the item active equipment reservations hold over the range. */
    private int held(Equipment item, LocalDateTime from, LocalDateTime to, EquipmentReservation except) {
        return equipmentReservations.stream().filter(r -> r != except && r.active() && r.equipmentId == item.id
                && r.overlaps(from, to)).mapToInt(r -> r.quantity).sum();
    }

    /** The user's reservations not yet ended and not checked in, at a site within 500 m of the point. */
    private Object nearby(User me) {
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(p("Latitude"));
            longitude = Double.parseDouble(p("Longitude"));
        } catch (NumberFormatException e) {
            return List.of();
        }
        LocalDateTime now = LocalDateTime.now();
        return roomSeatRows(me, r -> r.userId == me.id && r.status.equals(RESERVED) && r.to().isAfter(now)
                && metres(site(building(floor(space(r)))), latitude, longitude) <= NEAR_METRES);
    }

    private static double metres(Site site, double latitude, double longitude) {
        double dLat = Math.toRadians(latitude - site.latitude);
        double dLon = Math.toRadians(longitude - site.longitude);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(site.latitude)) * Math.cos(Math.toRadians(latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }

    // ---- my and active reservations ----

    private List<Object> roomSeatRows(User me, Predicate<Reservation> which) {
        return current(reservations, which, r -> reservationRow(me, r));
    }

    private List<Object> equipmentRows(User me, Predicate<EquipmentReservation> which) {
        return current(equipmentReservations, which, r -> equipmentRow(one(data.equipment, e -> e.id == r.equipmentId),
                r, r.quantity, r.fromTime, r.toTime, r.userId == me.id));
    }

    /** The active bookings that have not ended yet, earliest first. */
    private <T extends Booking> List<Object> current(List<T> bookings, Predicate<T> which, Function<T, Object> row) {
        LocalDateTime now = LocalDateTime.now();
        return bookings.stream().filter(b -> b.active() && b.to().isAfter(now) && which.test(b))
                .sorted(Comparator.comparing(Booking::from)).map(row).collect(Collectors.toList());
    }

    private Object reservationRow(User me, Reservation r) {
        Seat seat = one(data.seats, s -> s.id == r.seatId);
        Space space = space(r);
        Floor floor = floor(space);
        Building building = building(floor);
        Site site = site(building);
        return obj("RoomSeatId", r.id, "SiteId", site.id, "BuildingId", building.id, "FloorId", floor.id,
                "SpaceId", space.id, "SiteName", site.name, "BuildingName", building.name, "FloorName", floor.name,
                "RoomNo", space.roomNo, "SeatNo", seat == null ? "" : seat.prefix + seat.number,
                "FromTime", r.fromTime, "ToTime", r.toTime, "IsRoom", seat == null, "TokenNo", "R" + r.id,
                "StatusId", statusId(r), "Latitude", site.latitude, "Longitude", site.longitude,
                "SeatId", seat == null ? null : seat.id, "BookedForUserId", r.userId, "ReservedBy", r.reservedBy,
                "ReservedFor", r.userId, "timeOffset", site.timeOffset, "isMyReservation", r.userId == me.id,
                "isEditable", editable(r), "SpaceFunction", space.function);
    }

    private Object equipmentRow(Equipment item, EquipmentReservation r, int quantity, String from, String to, boolean mine) {
        Building building = one(data.buildings, b -> b.id == item.buildingId);
        return obj("EquipmentReservationId", r == null ? null : r.id, "EquipmentName", item.name,
                "Description", item.description, "isEquipment", true, "quantity", quantity,
                "EquipmentTypeId", item.typeId, "SearchEquipmentTypeId", item.typeId, "SelectedQuantity", quantity,
                "FromTime", from, "ToTime", to, "StatusId", r == null ? null : statusId(r),
                "TokenNo", r == null ? null : "E" + r.id, "isMyReservation", mine, "SiteId", building.siteId,
                "BuildingId", building.id, "iseditable", r != null && editable(r), "timeOffset", site(building).timeOffset,
                "BookedForUserId", r == null ? null : r.userId, "ReservedBy", r == null ? null : r.reservedBy,
                "ReservedFor", r == null ? null : r.userId);
    }

    private static int statusId(Booking b) {
        return b.status.equals(CHECKED_IN) ? 32 : 40;
    }

    private static boolean editable(Booking b) {
        return b.status.equals(RESERVED) && b.from().isAfter(LocalDateTime.now());
    }

    private Object updateReservation(User me) {
        int id = number(p("RoomSeatId"), 0);
        Reservation r = one(reservations, x -> x.id == id && x.status.equals(RESERVED) && mayChange(me, x));
        if (r == null) return "0";
        LocalDateTime from = time(p("FromTime"));
        LocalDateTime to = time(p("ToTime"));
        String code = or(refused(me, from, to, List.<LocalDateTime[]>of(new LocalDateTime[] {from, to}), 14), outsideHours(from, to));
        if (code == null && clash(r.userId, r.seatId, r.roomId, from, to, r) != null) code = "-1";
        if (code != null) return code;
        r.fromTime = format(from);
        r.toTime = format(to);
        return String.valueOf(r.id);
    }

    private Object updateEquipment(User me) {
        int id = number(p("EquipmentReservationId"), 0);
        EquipmentReservation r = one(equipmentReservations, x -> x.id == id && x.status.equals(RESERVED) && mayChange(me, x));
        if (r == null) return "0";
        int quantity = number(p("quantity"), 0);
        if (quantity <= 0) return "-123";
        LocalDateTime from = time(p("FromTime"));
        LocalDateTime to = time(p("ToTime"));
        Equipment item = one(data.equipment, e -> e.id == r.equipmentId);
        String code = refused(me, from, to, List.<LocalDateTime[]>of(new LocalDateTime[] {from, to}), 10);
        if (code == null && held(item, from, to, r) + quantity > item.quantity) code = "-1";
        if (code != null) return code;
        r.fromTime = format(from);
        r.toTime = format(to);
        r.quantity = quantity;
        return String.valueOf(r.id);
    }

    private <T extends Booking> String cancel(User me, List<T> bookings, String id) {
        int wanted = number(id, 0);
        T booking = one(bookings, b -> b.id == wanted && mayChange(me, b));
        if (booking == null || !booking.status.equals(RESERVED)) return "0";
        booking.status = CANCELLED;
        return "1";
    }

    /** isCheckIn (or IsCheckin) "false" checks out; anything else checks in. */
    private Object checkInOut(User me) {
        int id = number(p("ReservationId", "RoomSeatId"), 0);
        Reservation r = one(reservations, x -> x.id == id && mayChange(me, x));
        boolean in = !"false".equals(p("isCheckIn", "IsCheckin"));
        if (r == null || !r.status.equals(in ? RESERVED : CHECKED_IN)) return "0";
        r.status = in ? CHECKED_IN : CHECKED_OUT;
        return "1";
    }

    private static boolean mayChange(User me, Booking b) {
        return b.userId == me.id || b.reservedBy == me.id || me.role == 7;
    }

    // ---- drawing ----

    private Drawing drawing() {
        int id = number(p("DrawingId"), 0);
        return one(data.drawings, d -> d.id == id);
    }

    private Object download() throws IOException {
        Drawing drawing = drawing();
        Path file = drawing == null ? null : DIR.resolve("drawings").resolve(drawing.file);
        return file == null || !Files.isRegularFile(file) ? "null" : Base64.getEncoder().encodeToString(Files.readAllBytes(file));
    }

    /** The seats of the drawing's floor, space by space, with whether each is free over the range. */
    private Object seatData() {
        LocalDateTime from = time(p("FromTime"));
        LocalDateTime to = time(p("ToTime"));
        List<Object> rows = new ArrayList<>();
        for (Space space : drawingSpaces()) {
            for (Seat seat : find(data.seats, s -> s.spaceId == space.id)) {
                rows.add(obj("SeatId", seat.id, "SpaceId", space.id, "NoPrefix", seat.prefix, "Number", seat.number,
                        "IsHoteling", true, "XPosition", or(seat.x, "0.00"), "YPosition", or(seat.y, "0.00"),
                        "IsAvailable", free(seat.id, 0, from, to, null), "SpaceHandle", space.bomaHandle,
                        "SeatingAssignmentTypeId", seat.assignmentTypeId));
            }
        }
        return rows.isEmpty() ? "null" : rows;
    }

    private List<Space> drawingSpaces() {
        Drawing drawing = drawing();
        return find(data.spaces, s -> drawing != null && floor(s).drawingId == drawing.id);
    }

    private List<Object> spaceRows(Function<Space, Object> row) {
        return drawingSpaces().stream().map(row).collect(Collectors.toList());
    }

    /** The handles Drawing matches a tapped space by, then the label: value lines it shows. */
    private Object tooltip(Space space) {
        Map<String, Object> row = obj("BomaHandle", space.bomaHandle, "CarpetHandle", space.carpetHandle,
                "Room No.", space.roomNo, "Space Function", space.function);
        if (space.display != null) row.putAll(space.display);
        return row;
    }

    /** Drawing reads element 0 only, so the subscribed features come first. */
    private Object features() {
        List<Feature> list = new ArrayList<>(data.features);
        list.sort(Comparator.comparing(f -> !subscribed.contains(f.id)));
        return Map.of("lstSubscribedFeature", list.stream().map(f -> obj("Id", f.id, "FeatureLookupId", String.valueOf(f.id),
                "IsSubscribed", subscribed.contains(f.id), "Value", f.name, "Ids", p("Ids"))).collect(Collectors.toList()));
    }

    // ---- plumbing ----

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String text = "POST".equals(ex.getRequestMethod())
                ? new String(ex.getRequestBody().readAllBytes(), UTF_8) : ex.getRequestURI().getRawQuery();
        Map<String, String> form = new HashMap<>();
        if (text == null || text.isBlank()) return form;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return form;
    }

    /** The first of the named form fields that was sent, or "". */
    private String p(String... names) {
        for (String name : names) {
            if (form.containsKey(name)) return form.get(name);
        }
        return "";
    }

    private String token() {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(COOKIE) && sessions.containsKey(pair[1])) return pair[1];
            }
        }
        return null;
    }

    /** The signed-in user; 401 without a session. */
    private User me() {
        String token = token();
        if (token == null) throw new Refused(401, "Sign in first");
        return sessions.get(token);
    }

    private User user(String login) {
        return one(data.users, u -> u.login.equalsIgnoreCase(login.trim()));
    }

    private Space space(Reservation r) {
        Seat seat = one(data.seats, s -> s.id == r.seatId);
        int spaceId = seat == null ? r.roomId : seat.spaceId;
        return one(data.spaces, s -> s.id == spaceId);
    }

    private Floor floor(Space space) {
        return one(data.floors, f -> f.id == space.floorId);
    }

    private Building building(Floor floor) {
        return one(data.buildings, b -> b.id == floor.buildingId);
    }

    private Site site(Building building) {
        return one(data.sites, s -> s.id == building.siteId);
    }

    private static <T> List<T> find(List<T> items, Predicate<T> which) {
        return items.stream().filter(which).collect(Collectors.toList());
    }

    private static <T> T one(List<T> items, Predicate<T> which) {
        return items.stream().filter(which).findFirst().orElse(null);
    }

    private static <T> T or(T value, T otherwise) {
        return value != null ? value : otherwise;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    static LocalDateTime time(String text) {
        try {
            return LocalDateTime.parse(text.trim().replaceAll("\\s+", " "), TIME_IN);
        } catch (DateTimeParseException e) {
            throw new Refused(400, "Not a time: " + text);
        }
    }

    static String format(LocalDateTime time) {
        return TIME_OUT.format(time);
    }

    /** Ends a request with an HTTP status other than 200. */
    private static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    // ---- records that tests read ----

    /** What seat, room and equipment reservations share; times are in the app's form, "07 Jan 2030 09:00 AM". */
    public abstract static class Booking {
        public int id;
        public int userId;
        public int reservedBy;
        public String fromTime;
        public String toTime;
        public String status = RESERVED;
        public int recurrencePatternId;
        public int recurOn;
        public String selectedWeekDay;
        /** Every form field of the request that made it. */
        public Map<String, String> sent;

        LocalDateTime from() {
            return time(fromTime);
        }

        LocalDateTime to() {
            return time(toTime);
        }

        boolean active() {
            return status.equals(RESERVED) || status.equals(CHECKED_IN);
        }

        boolean overlaps(LocalDateTime start, LocalDateTime end) {
            return from().isBefore(end) && start.isBefore(to());
        }
    }

    /** One occurrence of a seat (seatId) or team-room (roomId, the space id) reservation. */
    public static final class Reservation extends Booking {
        public int seatId;
        public int roomId;
        public String eventName;
        public String visitorName;
        public boolean isVisitor;
        public boolean doNotNotify;
        public boolean isSpecialSeat;
    }

    public static final class EquipmentReservation extends Booking {
        public int equipmentId;
        public int equipmentTypeId;
        public int siteId;
        public int buildingId;
        public int quantity;
    }

    // ---- the data file ----

    private static final class Data {
        String title;
        int kioskTimeout;
        List<Feature> features;
        List<User> users;
        List<Site> sites;
        List<Building> buildings;
        List<Drawing> drawings;
        List<Floor> floors;
        List<Space> spaces;
        List<Seat> seats;
        List<EquipmentType> equipmentTypes;
        List<Equipment> equipment;
    }

    private static final class User {
        int id;
        int role;
        String login;
        String password;
        String firstName;
        String middleName;
        String lastName;
        String email;
        boolean mustChangePassword;
        int timeOffset;
        int timeZoneId;
        int rowsPerPage = 10;
        transient int failures;
        transient LocalDateTime lockedUntil;

        String fullName() {
            return firstName + (middleName == null ? "" : " " + middleName) + " " + lastName;
        }
    }

    private static final class Site {
        int id;
        int timeOffset;
        String name;
        double latitude;
        double longitude;
    }

    private static final class Building {
        int id;
        int siteId;
        String name;
    }

    private static final class Drawing {
        int id;
        String file;
    }

    private static final class Floor {
        int id;
        int buildingId;
        int drawingId;
        String name;
    }

    private static final class Space {
        int id;
        int floorId;
        String roomNo;
        String function;
        String bomaHandle;
        String carpetHandle;
        boolean teamRoom;
        Map<String, String> display;
    }

    private static final class Seat {
        int id;
        int spaceId;
        String prefix;
        String number;
        String x;
        String y;
        boolean special;
        Integer assignmentTypeId;
    }

    private static final class EquipmentType {
        int id;
        String name;
    }

    private static final class Equipment {
        int id;
        int typeId;
        int buildingId;
        int quantity;
        String name;
        String description;
    }

    private static final class Feature {
        int id;
        String name;
    }
}
