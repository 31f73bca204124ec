package com.task.data.error.mapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The descriptions of every code the conversation module reports. ErrorManager looks codes up
 * with getValue, so each code it is given must be in the map.
 */
public class ErrorMapper implements ErrorMapperInterface {

    public static final int NO_DATA = 404;

    private final Map<Integer, String> errorsMap;

    @Inject
    public ErrorMapper() {
        Map<Integer, String> map = new HashMap<>();
        map.put(NO_DATA, "No conversations found");
        errorsMap = Collections.unmodifiableMap(map);
    }

    @Override
    public String getErrorString(int errorId) {
        return errorsMap.get(errorId);
    }

    @Override
    public Map<Integer, String> getErrorsMap() {
        return errorsMap;
    }
}
