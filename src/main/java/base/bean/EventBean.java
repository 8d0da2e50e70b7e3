package base.bean;

/**
 * Event the base screens subscribe to, so every screen has at least one subscriber method.
 */
public class EventBean extends BaseBean {
}
