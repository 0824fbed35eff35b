package standin;

/**
 * What happens to the stand-in's state outside the app, for tests: the GPS device, the body scale.
 */
public final class Happenings {

    /** The GPS devices have sent no track yet, and the child has not been on the scale. */
    public static void noTracksNorScale(StandInServer server) {
        synchronized (server) {
            server.state().routes.clear();
            server.state().scales.clear();
        }
    }

    /** The child's GPS device sends one more point of its track. */
    public static void childMovesTo(StandInServer server, double latitude, double longitude) {
        synchronized (server) {
            // Needs a route at index 0, which noTracksNorScale removes; each point is {latitude,
            // longitude}.
            server.state().routes.get(0).points.add(new double[]{latitude, longitude});
        }
    }
}
