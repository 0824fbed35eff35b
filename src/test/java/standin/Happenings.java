package standin;

import java.lang.reflect.Field;

/**
 * What happens to the stand-in's state outside the app, for tests: the kindergarten's clock
 * machine, the GPS device, the body scale.
 */
public final class Happenings {

    private static State state(StandInServer server) {
        try {
            Field f = StandInServer.class.getDeclaredField("state");
            f.setAccessible(true);
            return (State) f.get(server);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The clock machine records the child coming in (type 1) or being taken home (2) now. */
    public static void clock(StandInServer server, int childId, int type) {
        synchronized (server) {
            State st = state(server);
            State.Attendance a = new State.Attendance();
            a.id = st.nextId();
            a.childId = childId;
            a.type = type;
            a.at = System.currentTimeMillis();
            st.attendance.add(a);
        }
    }

    /** The GPS devices have sent no track yet, and the child has not been on the scale. */
    public static void noTracksNorScale(StandInServer server) {
        synchronized (server) {
            state(server).routes.clear();
            state(server).scales.clear();
        }
    }
}
