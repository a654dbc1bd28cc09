package kz.lorrobex.pit_stop_kz.types;

import java.io.Serializable;

/**
 * A piece of a video post's content.
 */
public class ItemVideoContent implements Serializable {
}
