package com.task.data.error.mapper;

import java.util.Map;

/**
 * Maps error codes to their descriptions.
 */
public interface ErrorMapperInterface {

    String getErrorString(int errorId);

    Map<Integer, String> getErrorsMap();
}
