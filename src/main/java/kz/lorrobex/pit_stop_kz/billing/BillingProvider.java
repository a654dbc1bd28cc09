package kz.lorrobex.pit_stop_kz.billing;

/**
 * Contract between a BillingManager and the Activity that owns it. This interface allows
 * callers to retrieve the BillingManager instance.
 */
public interface BillingProvider {
    BillingManager getBillingManager();
}
