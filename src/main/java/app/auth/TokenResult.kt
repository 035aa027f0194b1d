package app.auth

class TokenResult(val token: String)

class TenantRequestBuilder

/** A back-end request for one tenant. */
class TenantRequest(builder: TenantRequestBuilder) {
    /**
     * Starts null, and a caller sets the tenant after construction.
     */
    var tenantId: String? = null
}
