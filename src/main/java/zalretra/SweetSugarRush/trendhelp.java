package zalretra.SweetSugarRush;

/**
 * Named by the modules only as a field type; it holds nothing.
 */
public class trendhelp {
}
