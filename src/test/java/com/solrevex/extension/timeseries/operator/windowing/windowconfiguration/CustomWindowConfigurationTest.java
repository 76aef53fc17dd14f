/*
 * Drives the custom window configuration through operator parameters. Window starts, stops and
 * horizon starts and stops are read from attributes of a windows example set. Created windows are
 * cut from a series whose values are its positions, so each window prints as the positions it
 * holds. A stop comes either from an attribute or from the next window's start. Integer starts act
 * as positions, while real and date starts are matched against index values and need has_indices.
 * Missing or wrong-typed attributes appear both as port metadata errors and as thrown errors.
 */
package com.solrevex.extension.timeseries.operator.windowing.windowconfiguration;

import static org.junit.Assert.*;

import com.solrevex.belt.column.Column;
import com.solrevex.belt.table.Table;
import com.solrevex.example.Attribute;
import com.solrevex.example.Attributes;
import com.solrevex.example.ExampleSet;
import com.solrevex.extension.timeseries.operator.helper.WindowingHelper;
import com.solrevex.operator.Operator;
import com.solrevex.operator.OperatorDescription;
import com.solrevex.operator.UserError;
import com.solrevex.operator.error.AttributeNotFoundError;
import com.solrevex.operator.error.AttributeWrongTypeError;
import com.solrevex.operator.ports.InputPort;
import com.solrevex.operator.ports.metadata.ExampleSetMetaData;
import com.solrevex.operator.ports.metadata.MetaDataError;
import com.solrevex.timeseriesanalysis.datamodel.dimension.NamedSeriesValues;
import com.solrevex.timeseriesanalysis.datamodel.series.Series;
import com.solrevex.timeseriesanalysis.datamodel.series.interfaces.ISeries;
import com.solrevex.timeseriesanalysis.window.Window;
import com.solrevex.tools.Ontology;
import java.time.Instant;
import java.util.*;
import java.util.function.IntFunction;
import org.junit.Test;

public class CustomWindowConfigurationTest {

  /**
   * The two stop definitions, as the operator parameter takes them.
   */
  private static final String ATT = "from attribute", NEXT = "from next window start";
  /**
   * H is one hour in milliseconds. T0 is the epoch millisecond at which the date-indexed series
   * starts.
   */
  private static final long H = 3600000L, T0 = Instant.parse("2024-01-01T00:00:00Z").toEpochMilli();

  private Operator op = new Operator(new OperatorDescription());
  private final InputPort port = new InputPort();

  /** Windows example set, attributes a, b, c... typed by the letters I(nteger), R(eal), D(ate), N(ominal). */
  private static ExampleSet es(String types, double[]... rows) {
    Attribute[] atts = new Attribute[types.length()];
    for (int i = 0; i < atts.length; i++) {
      // Each letter's position in "-N-IRD" is used as the attribute's type value, so 'R' gives 4
      // and 'D' gives 5.
      atts[i] = new Attribute("abcd".substring(i, i + 1), "-N-IRD".indexOf(types.charAt(i)));
    }
    return new ExampleSet(new Attributes(atts), rows);
  }

  /** Configures through the operator's parameters (start, stop, test start, test stop) and inits the metadata. */
  private CustomWindowConfiguration cfg(ExampleSet es, String def, String hasIndices, String... names) throws Exception {
    CustomWindowConfiguration c = new CustomWindowConfiguration(new WindowingHelper(op), port, true);
    // Names are matched to these keys by position, so passing two names sets only window start and
    // stop.
    String[] keys = {c.PARAMETER_WINDOW_START, c.PARAMETER_WINDOW_STOP, c.PARAMETER_HORIZON_START, c.PARAMETER_HORIZON_STOP};
    for (int i = 0; i < names.length; i++) {
      op.setParameter(keys[i], names[i]);
    }
    op.setParameter(CustomWindowConfiguration.PARAMETER_WINDOWS_STOP_DEFINITION, def);
    if (hasIndices != null) {
      op.setParameter("has_indices", hasIndices);
    }
    port.setData(es);
    port.setMetaData(new ExampleSetMetaData(es));
    // More than two names means horizon attributes are given, and update receives that as its
    // second argument.
    c.update(op, names.length > 2, false, false, null);
    // Only the metadata is initialized here, so port errors are recorded before
    // initializeWindowConfiguration runs, either in init or in a test that expects it to throw.
    c.initializeWindowConfigurationMetaData(op);
    return c;
  }

  private CustomWindowConfiguration init(ExampleSet es, String def, String hasIndices, String... names) throws Exception {
    CustomWindowConfiguration c = cfg(es, def, hasIndices, names);
    c.initializeWindowConfiguration(op);
    return c;
  }

  /** A series whose values are the positions 0..n-1. */
  private static Series<Object, Integer> ser(int n, IntFunction<Object> index) {
    List<Object> indices = new ArrayList<>();
    List<Integer> values = new ArrayList<>();
    for (int i = 0; i < n; i++) {
      indices.add(index.apply(i));
      values.add(i);
    }
    return new Series<>(indices, Collections.singletonList(new NamedSeriesValues<>("v", values)));
  }

  /** The positions that fell in each window ("-" for none). */
  private static String cut(List<?> windows, Series<Object, Integer> s) {
    StringBuilder b = new StringBuilder();
    for (Object w : windows) {
      ISeries<Object, Integer> part = ((Window<?>) w).getWindowedSeries(s);
      // A window with no position inside makes getWindowedSeries return null, which prints as "-".
      b.append(part == null ? "-" : part.getSeriesValuesList().get(0).getValues());
    }
    return b.toString();
  }

  private static String msg(Class<? extends Throwable> type, org.junit.function.ThrowingRunnable r) {
    return assertThrows(type, r).getMessage();
  }

  @Test
  public void integerStartsAndStopsFromAttributes() throws Exception {
    // Integer edges are shifted down by one. Row one (a=1, b=5, c=6, d=8) gives training positions
    // 0..3 and horizon 5..6. Row two gives 5..8 and 10..11, in the order training, horizon,
    // training, horizon.
    CustomWindowConfiguration c = init(es("IIII", new double[]{1, 5, 6, 8}, new double[]{6, 10, 11, 13}), ATT, null,
        "a", "b", "c", "d");
    Series<Object, Integer> s = ser(20, i -> i);
    assertEquals("[0, 1, 2, 3][5, 6][5, 6, 7, 8][10, 11]", cut(c.createWindows(s), s));
    assertEquals("[5, 6, 7, 8]", cut(Collections.singletonList(c.createFinalWindow(s)), s));
    assertEquals(4, c.createWindows(s).size());
    assertEquals(2, c.getNumberOfTrainingWindows(s));
    // The count comes from the windows example set, so even empty metadata yields two training
    // windows.
    assertEquals(2, c.getNumberOfTrainingWindows(new ExampleSetMetaData(), "idx"));
    // Integer starts need no index column, so an empty table and empty metadata raise nothing.
    c.checkTable(op, new Table(new HashMap<>()), "idx");
    c.checkMetaData(new ExampleSetMetaData(), port, "idx");
    assertTrue(port.getErrors().isEmpty());
  }

  @Test
  public void integerStartsRunToTheNextStart() throws Exception {
    // Each window ends where the next one in order starts, taking training and horizon starts in
    // turn. Starts 1, 5, 8 and 12 give positions 0..3, 4..6, 7..10, and 11 up to the end of the
    // 20-position series.
    CustomWindowConfiguration c = init(es("II", new double[]{1, 5}, new double[]{8, 12}), NEXT, null, "a", null, "b");
    Series<Object, Integer> s = ser(20, i -> i);
    assertEquals("[0, 1, 2, 3][4, 5, 6][7, 8, 9, 10][11, 12, 13, 14, 15, 16, 17, 18, 19]", cut(c.createWindows(s), s));
    // The final window is the last training window, but it runs on to the series end instead of
    // stopping at the horizon start.
    assertEquals("[7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19]",
        cut(Collections.singletonList(c.createFinalWindow(s)), s));
    // Two rows of start a, 18 and 23. The first window runs from position 17 toward 22 and is cut
    // at the series end, 19. The second starts past the end and holds nothing.
    c = init(es("I", new double[]{18}, new double[]{23}), NEXT, null, "a");
    assertEquals("[17, 18, 19]-", cut(c.createWindows(s), s));
  }

  @Test
  public void realAndDateStartsCutByIndexValue() throws Exception {
    Series<Object, Integer> r = ser(10, i -> (double) i);
    // Real edges are compared with index values without a shift: [0.5, 3) holds 1.0 and 2.0, and
    // [3, 5) holds 3.0 and 4.0.
    CustomWindowConfiguration c = init(es("RR", new double[]{0.5, 3}, new double[]{3, 5}), ATT, "true", "a", "b");
    assertEquals("[1, 2][3, 4]", cut(c.createWindows(r), r));
    // Starts 1 and 4 give [1, 4), which holds 1..3, and a last window from 4 to the series end.
    c = init(es("R", new double[]{1}, new double[]{4}), NEXT, "true", "a");
    assertEquals("[1, 2, 3][4, 5, 6, 7, 8, 9]", cut(c.createWindows(r), r));
    Series<Object, Integer> d = ser(10, i -> Instant.ofEpochMilli(T0 + i * H));
    // Training starts T0 and T0+6H with horizon starts T0+3H and T0+8H split the hourly series
    // into 0..2, 3..5, 6..7 and 8..9.
    c = init(es("DD", new double[]{T0, T0 + 3 * H}, new double[]{T0 + 6 * H, T0 + 8 * H}), NEXT, "true", "a", null, "b");
    assertEquals("[0, 1, 2][3, 4, 5][6, 7][8, 9]", cut(c.createWindows(d), d));
    // The count does not need a table here, so null is accepted.
    assertEquals(2, c.getNumberOfTrainingWindows(op, null, "idx"));

    // Real starts with has_indices set to false are rejected, since they cannot serve as
    // positions.
    CustomWindowConfiguration noIndices = cfg(es("R", new double[]{1}), NEXT, "false", "a");
    assertEquals("The custom windows (real, training_window_start_attribute) are not integer positions and need an"
        + " indices attribute (has_indices).", msg(UserError.class, () -> noIndices.initializeWindowConfiguration(op)));
    // A fresh operator is needed so that has_indices is not set at all, which gives a different
    // message than false.
    op = new Operator(new OperatorDescription());
    CustomWindowConfiguration unset = cfg(es("D", new double[]{T0}), NEXT, null, "a");
    assertEquals("The parameter 'has_indices' is not set.",
        msg(UserError.class, () -> unset.initializeWindowConfiguration(op)));
  }

  @Test
  public void integerStartAtTheSeriesEndGetsAnEndPastIt() throws Exception {
    Series<Object, Integer> s = ser(10, i -> i);
    // Starts 1 and 11 in a 10-position series: the first window ends at position 10, past the end,
    // so it holds 0..9, and the second window is empty.
    CustomWindowConfiguration c = init(es("I", new double[]{1}, new double[]{11}), NEXT, null, "a");
    assertEquals("[0, 1, 2, 3, 4, 5, 6, 7, 8, 9]-", cut(c.createWindows(s), s));
  }

  @Test
  public void missingOrWrongTypedAttributes() throws Exception {
    ExampleSet es = es("IIR", new double[]{1, 5, 7});
    // Window stop x is missing and horizon stop c is real while the start is integer. Both errors
    // land on the port in parameter order, but initialization throws only for the first.
    CustomWindowConfiguration both = cfg(es, ATT, null, "a", "x", "b", "c");
    List<String> portErrors = new ArrayList<>();
    for (MetaDataError e : port.getErrors()) {
      portErrors.add(e.getMessage());
    }
    assertEquals(Arrays.asList("The attribute 'x' is missing.", "The attribute 'c' has the wrong type (integer)."),
        portErrors);
    assertEquals("The attribute 'x' is missing.",
        msg(AttributeNotFoundError.class, () -> both.initializeWindowConfiguration(op)));
    // A real stop next to an integer start is a type error, reported with the type the start
    // requires.
    CustomWindowConfiguration wrong = cfg(es, ATT, null, "a", "c");
    assertEquals("The attribute 'c' has the wrong type (integer).",
        msg(AttributeWrongTypeError.class, () -> wrong.initializeWindowConfiguration(op)));
    CustomWindowConfiguration noStart = cfg(es, ATT, null, "y", "b");
    assertEquals("The attribute 'y' is missing.",
        msg(AttributeNotFoundError.class, () -> noStart.initializeWindowConfiguration(op)));
    assertEquals(3, port.getErrors().size());
  }

  @Test
  public void checkTableNeedsIndicesOfTheStartType() throws Exception {
    // A real start needs a REAL index column. A missing column and a column of another type fail
    // in different ways.
    CustomWindowConfiguration r = init(es("R", new double[]{1}), NEXT, "true", "a");
    assertEquals("The attribute 'idx' is missing.",
        msg(AttributeNotFoundError.class, () -> r.checkTable(op, new Table(new HashMap<>()), "idx")));
    assertEquals("The column 'idx' must be of type REAL, but it is of type NOMINAL.",
        msg(UserError.class, () -> r.checkTable(op, table(Column.TypeId.NOMINAL), "idx")));
    r.checkTable(op, table(Column.TypeId.REAL), "idx");
    // es("R") has only attribute a, so idx is missing, and in es("N") attribute a is nominal: each
    // adds one port error.
    r.checkMetaData(new ExampleSetMetaData(es("R")), port, "idx");
    r.checkMetaData(new ExampleSetMetaData(es("N")), port, "a");
    assertEquals(2, port.getErrors().size());

    // A date start needs a DATE_TIME index column, and a REAL one is refused.
    CustomWindowConfiguration d = init(es("D", new double[]{T0}), NEXT, "true", "a");
    d.checkTable(op, table(Column.TypeId.DATE_TIME), "idx");
    assertEquals("The column 'idx' must be of type DATE_TIME, but it is of type REAL.",
        msg(UserError.class, () -> d.checkTable(op, table(Column.TypeId.REAL), "idx")));
  }

  private static Table table(Column.TypeId type) {
    return new Table(Collections.singletonMap("idx", new Column(type)));
  }
}
