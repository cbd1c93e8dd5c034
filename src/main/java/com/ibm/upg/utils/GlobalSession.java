package com.ibm.upg.utils;

import com.ibm.as400.api.APITrace;

/**
 * <p> This is a utility to store the information relating to global connections: the application
 * mode and the single and multiple system sessions. </p>
 */
public class GlobalSession {
    public static final boolean SUPPORTS_CLOUD_MIGRATION = true;
    public final static boolean SUPPORTS_HEALTH_CHECKS = false;
    public final static boolean DEBUG = Boolean.parseBoolean(System.getProperty("com.ibm.upg.debug", "false"));

    static {
        APITrace.enableSTDOUTDebug(GlobalSession.DEBUG);
    }

    private static ApplicationMode MODE = ApplicationMode.SINGLE_SYSTEM;
    private static EnhancedList<SystemSession> MULTIPLE = new EnhancedList<SystemSession>();
    private static SystemSession SINGLE = new SystemSession();

    public static void addSession(SystemSession sessiontoadd) {
        MULTIPLE.add(sessiontoadd);
        sessionInformationChanged();
    }

    /**
     * calls disconnect on all active sessions <i>(multiple & single)</i>
     */
    public static void disconnectAllSystems() {
        MULTIPLE.forEach(sys -> sys.closeAllConnections());
        SINGLE.closeAllConnections();
    }

    /**
     * Get locally defined values for the application mode
     * @return modetype
     */
    public static ApplicationMode getApplicationMode() {
        return MODE;
    }

    public static EnhancedList<SystemSession> getSessions() {
        return MULTIPLE;
    }

    public static SystemSession getSingleModeSession() {
        return SINGLE;
    }

    public static void removeSession(int index) {
        SystemSession session = MULTIPLE.remove(index);
        if (session != null) {
            session.closeAllConnections();
        }
        sessionInformationChanged();
    }

    public static void sessionInformationChanged() {
        // this needs to be a new unique instance of the array
        MULTIPLE = MULTIPLE.copy();
    }

    public static void setMode(ApplicationMode mode) {
        GlobalSession.MODE = mode;
    }
}
