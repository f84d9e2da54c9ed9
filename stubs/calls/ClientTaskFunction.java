// Stands in for a Play services call that builds and submits its own request on an API client.
package calls;

import client.ApiClient;
import tasks.TaskImpl;

public interface ClientTaskFunction {
    TaskImpl run(ApiClient client);
}
