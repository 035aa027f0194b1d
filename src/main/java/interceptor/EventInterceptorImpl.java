/*
 * Implements EventInterceptor without declaring any members of its own.
 */
package interceptor;

import measurement.EventInterceptor;

public class EventInterceptorImpl implements EventInterceptor {
}
