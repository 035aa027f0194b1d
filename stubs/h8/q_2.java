// Stand-in for Flutter's method result (obfuscated h8.q_2); the app's plugin answers through it as a ReferrerResultSink.
package h8;

public interface q_2 extends app.plugin.ReferrerResultSink {
}
