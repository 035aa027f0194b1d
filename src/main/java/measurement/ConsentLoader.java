/*
 * Its task reads the stored consent settings and pushes them to the service event handler; the
 * store's prefs must be initialized first.
 */
package measurement;

public class ConsentLoader extends Component {
    public final Runnable task = () -> core.serviceEventHandler.setConsentSettings(core.consentStore.getConsentSettings());

    ConsentLoader(AppMeasurementCore core) {
        super(core);
    }
}
