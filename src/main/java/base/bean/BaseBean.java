package base.bean;

import java.io.Serializable;

/**
 * Common parent of the models and events, so each can travel in an Intent or a Bundle.
 */
public class BaseBean implements Serializable {
}
