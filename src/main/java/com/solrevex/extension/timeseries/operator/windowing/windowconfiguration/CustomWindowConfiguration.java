/*
 * Builds training and test (horizon) windows for a time series from a separate example set in
 * which each row defines one window, either by start and stop attributes or by start attributes
 * alone. Operator parameters are read by update. Then initializeWindowConfiguration reads the
 * windows example set, validates the attribute types and fills a CustomWindowContainer with
 * integer, Instant or double values. The valueType it records is later used by checkTable,
 * checkMetaData and createWindows to pick the matching branch and cast. Metadata checks run
 * separately through initializeWindowConfigurationMetaData and report port errors instead of
 * throwing. createWindows and createFinalWindow turn the container into Window objects through
 * WindowFactory.customWindow, deriving an end value from the series when only starts are given.
 */
package com.solrevex.extension.timeseries.operator.windowing.windowconfiguration;

import com.solrevex.belt.column.Column;
import com.solrevex.belt.table.Table;
import com.solrevex.example.Attribute;
import com.solrevex.example.Example;
import com.solrevex.example.ExampleSet;
import com.solrevex.extension.timeseries.operator.helper.TimeSeriesConfigurationException;
import com.solrevex.extension.timeseries.operator.helper.WindowingHelper;
import com.solrevex.extension.timeseries.operator.tools.TimeSeriesTools;
import com.solrevex.operator.Operator;
import com.solrevex.operator.ProcessSetupError;
import com.solrevex.operator.UserError;
import com.solrevex.operator.error.AttributeNotFoundError;
import com.solrevex.operator.error.AttributeWrongTypeError;
import com.solrevex.operator.ports.InputPort;
import com.solrevex.operator.ports.Port;
import com.solrevex.operator.ports.metadata.AttributeMetaData;
import com.solrevex.operator.ports.metadata.ExampleSetMetaData;
import com.solrevex.operator.ports.metadata.MDInteger;
import com.solrevex.operator.ports.metadata.MDNumber;
import com.solrevex.operator.ports.metadata.SimpleMetaDataError;
import com.solrevex.parameter.ParameterType;
import com.solrevex.parameter.ParameterTypeAttribute;
import com.solrevex.parameter.ParameterTypeCategory;
import com.solrevex.parameter.UndefinedParameterError;
import com.solrevex.parameter.conditions.BooleanParameterCondition;
import com.solrevex.parameter.conditions.EqualStringCondition;
import com.solrevex.timeseriesanalysis.datamodel.series.interfaces.ISeries;
import com.solrevex.timeseriesanalysis.window.Window;
import com.solrevex.timeseriesanalysis.window.factory.WindowFactory;
import com.solrevex.tools.Ontology;

import java.io.Serializable;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.math3.util.Pair;

/**
 * Keeps state across calls, so the order of calls matters: update must run before either
 * initialize method. initializeWindowConfiguration must run before createWindows,
 * createFinalWindow, toString or the container-based window counts, because those read
 * customWindowContainer and valueType directly.
 */
public class CustomWindowConfiguration extends AbstractWindowConfiguration {


  /**
   * These parameter keys are instance fields rather than constants because their text depends on
   * the constructor flag. The private constructor leaves all four null.
   */
  public final String PARAMETER_WINDOW_START;
  public final String PARAMETER_WINDOW_STOP;
  public final String PARAMETER_HORIZON_START;
  public final String PARAMETER_HORIZON_STOP;
  /**
   * Key of the category parameter whose chosen text is parsed back into a WindowsStopDefinition by
   * getMethod in update.
   */
  public static final String PARAMETER_WINDOWS_STOP_DEFINITION = "windows_stop_definition";

  protected InputPort customWindowsPort;
  protected String trainingWindowStart;
  protected String trainingWindowStop;
  protected String testWindowStart;
  protected String testWindowStop;
  /**
   * Decides whether each window's stop is read from a stop attribute or left to be derived from
   * the starts. This choice selects the container builder, and it also drives the visibility
   * conditions of the stop parameters.
   */
  protected WindowsStopDefinition windowsStopDefinition;
  /**
   * Set by initializeWindowConfiguration. createFinalWindow replaces it briefly and restores it
   * before returning.
   */
  protected CustomWindowContainer<? extends Comparable<?>> customWindowContainer;

  /**
   * Example count of the windows metadata, taken as the number of windows because each row defines
   * one. It stays null until metadata has been seen.
   */
  private MDInteger numberOfCustomWindows;

  /**
   * Value type of the training window start attribute, written by both initialize methods. Until
   * one of them runs it holds the int default. It selects the branches in checkTable,
   * checkMetaData and createWindows.
   */
  private int valueType;

  /**
   * Asked whether an indices column exists whenever the start attribute is not of type INTEGER.
   */
  protected WindowingHelper parent;

  /**
   * The display text doubles as the value of the category parameter, so toString and getMethod
   * must use the same text.
   */
  public enum WindowsStopDefinition {
    FROM_NEXT_START("from next window start"),
    FROM_ATTRIBUTE("from attribute");

    private final String text;

    WindowsStopDefinition(String text) {
      this.text = text;
    }

    @Override
    public String toString() {
      return text;
    }

    /**
     * Matches the display text exactly and case-sensitively. Unmatched text, including null, ends
     * in an IllegalArgumentException that lists the allowed texts.
     */
    public static WindowsStopDefinition getMethod(String text) {
      for (WindowsStopDefinition stopDef : values()) {
        if (stopDef.text.equals(text)) {
          return stopDef;
        }
      }
      throw new IllegalArgumentException("Provided text (" + text + ") does not match with a "
          + WindowsStopDefinition.class.getSimpleName() + ". Allowed texts are: "
          + Arrays.toString(values()));
    }
  }

  /**
   * Private no-argument form that sets every parameter key to null.
   */
  private CustomWindowConfiguration() {
    super();
    PARAMETER_WINDOW_START = null;
    PARAMETER_WINDOW_STOP = null;
    PARAMETER_HORIZON_START = null;
    PARAMETER_HORIZON_STOP = null;
  }

  /**
   * The training/test key set is chosen when renameWindowingParameters is true, otherwise the
   * window/horizon key set. Both sets fill the same four fields, so the rest of the class never
   * needs to know which naming is active.
   */
  public CustomWindowConfiguration(WindowingHelper parent, InputPort customWindowsPort,
      boolean renameWindowingParameters) {
    if (renameWindowingParameters) {
      PARAMETER_WINDOW_START = "training_window_start_attribute";
      PARAMETER_WINDOW_STOP = "training_window_stop_attribute";
      PARAMETER_HORIZON_START = "test_window_start_attribute";
      PARAMETER_HORIZON_STOP = "test_window_stop_attribute";
    } else {
      PARAMETER_WINDOW_START = "window_start_attribute";
      PARAMETER_WINDOW_STOP = "window_stop_attribute";
      PARAMETER_HORIZON_START = "horizon_start_attribute";
      PARAMETER_HORIZON_STOP = "horizon_stop_attribute";
    }
    this.customWindowsPort = customWindowsPort;
    this.parent = parent;
  }

  /**
   * Uses only the operator, the stop definition and the createLabels flag. Stop attribute names
   * are read only for FROM_ATTRIBUTE, and test attribute names only when labels are created. Every
   * unused name is set to null, which makes the attribute checks skip it and makes the builders
   * leave the test lists null.
   */
  @Override
  public void update(Operator operator,
                     boolean createLabels,
                     boolean noOverlapping,
                     boolean addHorizonOffsetParameter,
                     WindowFactory.WindowStartEndPointDefinition windowDefinition) throws UndefinedParameterError {
    // getMethod throws IllegalArgumentException if the stored parameter text matches no stop
    // definition.
    this.windowsStopDefinition = WindowsStopDefinition
        .getMethod(operator.getParameterAsString(PARAMETER_WINDOWS_STOP_DEFINITION));
    this.trainingWindowStart = operator.getParameterAsString(PARAMETER_WINDOW_START);
    if (this.windowsStopDefinition == WindowsStopDefinition.FROM_ATTRIBUTE) {
      this.trainingWindowStop = operator.getParameterAsString(PARAMETER_WINDOW_STOP);
    } else {
      this.trainingWindowStop = null;
    }
    if (createLabels) {
      this.testWindowStart = operator.getParameterAsString(PARAMETER_HORIZON_START);
      if (this.windowsStopDefinition == WindowsStopDefinition.FROM_ATTRIBUTE) {
        this.testWindowStop = operator.getParameterAsString(PARAMETER_HORIZON_STOP);
      } else {
        this.testWindowStop = null;
      }
    } else {
      this.testWindowStart = null;
      this.testWindowStop = null;
    }
  }

  /**
   * Works on metadata only and returns quietly when the port is absent or carries no example set
   * metadata. The other attributes are checked only after the start attribute is found, so a
   * missing start attribute produces no error at this stage.
   */
  @Override
  public void initializeWindowConfigurationMetaData(final Operator operator) {
    ExampleSetMetaData customWindowsEmd = customWindowsPort == null ? null
        : customWindowsPort.getMetaDataAsOrNull(ExampleSetMetaData.class);
    if (customWindowsEmd == null) {
      return;
    }

    // Stored before the start attribute lookup, so the metadata window count is available even
    // when the start attribute is missing.
    numberOfCustomWindows = customWindowsEmd.getNumberOfExamples();
    AttributeMetaData trainingWindowStartAmd = customWindowsEmd.getAttributeByName(trainingWindowStart);
    if (trainingWindowStartAmd != null) {
      valueType = trainingWindowStartAmd.getValueType();
      checkCustomAttribute(customWindowsEmd, trainingWindowStop, valueType);
      checkCustomAttribute(customWindowsEmd, testWindowStart, valueType);
      checkCustomAttribute(customWindowsEmd, testWindowStop, valueType);

    }
  }

  /**
   * Reads the windows example set and requires an indices column for non-integer starts. It then
   * verifies each configured attribute against the start type and builds the container. With
   * FROM_ATTRIBUTE each row yields one start/stop pair; otherwise only start values are stored and
   * the stops are derived later in createWindows.
   */
  @Override
  public void initializeWindowConfiguration(Operator operator) throws UserError {
    //for which types are custom windows allowed?
    //time condition (attributes), date_time, id, numerical
    ExampleSet customWindows = customWindowsPort.getData(ExampleSet.class);

    //values for training windows
    Attribute trainingWindowStartAtt = customWindows.getAttributes().get(trainingWindowStart);
    // The error names the parameter key, so it points at the parameter that holds the unknown
    // attribute name.
    if (trainingWindowStartAtt == null) {
      throw new AttributeNotFoundError(operator, PARAMETER_WINDOW_START, trainingWindowStart);
    }
    valueType = trainingWindowStartAtt.getValueType();
    // Integer starts need no indices column. Any other start type requires one, and a
    // configuration exception raised by the parent is turned into a UserError for this operator.
    if (valueType != Ontology.INTEGER) {
      try {
        if (!parent.hasIndicesColumn()) {
          throw new UserError(operator,
              "time_series_extension.custom_windowing.no_indices_att",
              Ontology.VALUE_TYPE_NAMES[valueType],
              PARAMETER_WINDOW_START,
              "has_indices");
        }
      } catch (TimeSeriesConfigurationException e) {
        throw e.getUserError(operator);
      }
    }
    // Names set to null in update are skipped inside checkCustomAttribute, so these three calls
    // have no effect when stops or labels are switched off.
    checkCustomAttribute(operator, customWindows, trainingWindowStop, PARAMETER_WINDOW_STOP, valueType);
    checkCustomAttribute(operator, customWindows, testWindowStart, PARAMETER_HORIZON_START, valueType);
    checkCustomAttribute(operator, customWindows, testWindowStop, PARAMETER_HORIZON_STOP, valueType);

    Attribute testWindowStartAtt = null;
    // Stays null when labels are off, which later makes every builder leave its test list null.
    if (testWindowStart != null) {
      testWindowStartAtt = customWindows.getAttributes().get(testWindowStart);
    }
    if (windowsStopDefinition == WindowsStopDefinition.FROM_ATTRIBUTE) {
      //stop values for training and test windows
      Attribute trainingWindowStopAtt = customWindows.getAttributes().get(trainingWindowStop);
      Attribute testWindowStopAtt = null;

      // The test stop attribute is looked up only when a test start is configured. Without labels
      // both test attributes stay null.
      if (testWindowStart != null) {
        testWindowStopAtt = customWindows.getAttributes().get(testWindowStop);
      }

      // Date-time is tested first, then exact INTEGER, then the general numerical test, so each
      // start type reaches exactly one builder. The integer builder shifts values down by one,
      // whereas the double builder keeps them as read.
      if (trainingWindowStartAtt.isDateTime()) {
        //Edges for Dates
        customWindowContainer = createTimeCustomWindowContainer(customWindows,
            trainingWindowStartAtt,
            trainingWindowStopAtt,
            testWindowStartAtt,
            testWindowStopAtt);
      } else if (trainingWindowStartAtt.getValueType() == Ontology.INTEGER) {
        customWindowContainer = createIntegerCustomWindowContainer(customWindows,
            trainingWindowStartAtt,
            trainingWindowStopAtt,
            testWindowStartAtt,
            testWindowStopAtt);
      } else if (trainingWindowStartAtt.isNumerical()) {
        customWindowContainer = createDoubleCustomWindowContainer(customWindows,
            trainingWindowStartAtt,
            trainingWindowStopAtt,
            testWindowStartAtt,
            testWindowStopAtt);
        //Edges for Double
      } else {
        throw new UserError(operator, "");
      }
    } else if (trainingWindowStartAtt.isDateTime()) {
      //DateTime startValues
      customWindowContainer = createTimeCustomWindowContainer(customWindows,
          trainingWindowStartAtt,
          testWindowStartAtt);
    } else if (trainingWindowStartAtt.getValueType() == Ontology.INTEGER) {
      customWindowContainer = createIntegerCustomWindowContainer(customWindows,
          trainingWindowStartAtt,
          testWindowStartAtt);
      //Integer startValues
    } else if (trainingWindowStartAtt.isNumerical()) {
      //Double startValues
      customWindowContainer = createDoubleCustomWindowContainer(customWindows,
          trainingWindowStartAtt,
          testWindowStartAtt);
    } else {
      throw new UserError(operator, "");
    }
  }

  /**
   * Checks only non-integer starts. The indices column must exist, and its type, converted to the
   * legacy value type, must be a subtype or a supertype of the start type, so either of the two
   * may be the more general one.
   */
  @Override
  public void checkTable(Operator operator, Table table, String indicesColumnName)
      throws UserError {
    if (valueType != Ontology.INTEGER) {
      if (!table.contains(indicesColumnName)) {
        throw new AttributeNotFoundError(operator, "indices_attribute", indicesColumnName);
      }
      Column indicesColumn = table.column(indicesColumnName);
      int indicesColumnLegacyAttType = TimeSeriesTools
          .convertFromBeltColumnType(indicesColumn.type().id());
      if (!(Ontology.ATTRIBUTE_VALUE_TYPE.isA(valueType, indicesColumnLegacyAttType) || Ontology.ATTRIBUTE_VALUE_TYPE
          .isA(indicesColumnLegacyAttType, valueType))) {
        // The message gives the expected type as a column type, converted back from valueType,
        // next to the column's actual type id.
        throw new UserError(operator, "type_check.not_equal",
            indicesColumnName,
            TimeSeriesTools.convertToBeltColumnType(valueType),
            indicesColumn.type().id());
      }
    }
  }

  /**
   * Reports problems on ports instead of throwing. Absent metadata, INTEGER starts and the
   * ATTRIBUTE_VALUE type are not checked. For other types, a missing indices attribute or a type
   * relation in neither direction adds one error each.
   */
  @Override
  public void checkMetaData(ExampleSetMetaData emd, Port<?, ?> port, String indicesAttName) {
    if (emd == null) {
      return;
    }
    if ((valueType != Ontology.INTEGER) && (valueType != Ontology.ATTRIBUTE_VALUE)) {
      AttributeMetaData indicesAtt = emd.getAttributeByName(indicesAttName);
      if (indicesAtt == null) {
        port.addError(new SimpleMetaDataError(ProcessSetupError.Severity.ERROR, port,
            "time_series_extension.custom_windowing.no_indices_att",
            PARAMETER_WINDOW_START, Ontology.VALUE_TYPE_NAMES[valueType]));
      } else {
        if (!(Ontology.ATTRIBUTE_VALUE_TYPE.isA(valueType, indicesAtt.getValueType()) || Ontology.ATTRIBUTE_VALUE_TYPE
            .isA(indicesAtt.getValueType(), valueType))) {
          port.addError(new SimpleMetaDataError(ProcessSetupError.Severity.ERROR, customWindowsPort,
              "attribute_has_wrong_type",
              indicesAttName, Ontology.VALUE_TYPE_NAMES[indicesAtt.getValueType()]));
        }
      }
    }
  }

  /**
   * Null or empty names are skipped. A type matches when either type is a subtype of the other,
   * except that an INTEGER reference accepts only INTEGER attributes, so a non-integer stop paired
   * with an integer start is rejected even where the hierarchy relates the two types.
   */
  private void checkCustomAttribute(Operator operator, ExampleSet customWindows,
                                    String attributeName,
                                    String parameterKey,
                                    int valueType) throws AttributeNotFoundError, AttributeWrongTypeError {
    if (attributeName == null || attributeName.isEmpty()) {
      return;
    }
    Attribute attribute = customWindows.getAttributes().get(attributeName);
    if (attribute == null) {
      throw new AttributeNotFoundError(operator, parameterKey, attributeName);
    }
    if (!(valueType == Ontology.INTEGER && attribute.getValueType() != Ontology.INTEGER) && (Ontology.ATTRIBUTE_VALUE_TYPE.isA(valueType, attribute
        .getValueType()) || Ontology.ATTRIBUTE_VALUE_TYPE.isA(attribute.getValueType(), valueType))) {
      return;
    }
    throw new AttributeWrongTypeError(operator, attribute, valueType);
  }

  /**
   * Applies the same type rule as the runtime check but adds errors to the windows port instead of
   * throwing. Only null names are skipped, so an empty name is looked up and reported as a missing
   * attribute.
   */
  private void checkCustomAttribute(ExampleSetMetaData customWindowsEmd, String attributeName,
                                    int valueType) {
    if (attributeName == null) {
      return;
    }
    final AttributeMetaData amd = customWindowsEmd.getAttributeByName(attributeName);
    if (amd == null) {
      customWindowsPort.addError(new SimpleMetaDataError(ProcessSetupError.Severity.ERROR, customWindowsPort,
          "missing_attribute", attributeName));

      return;
    }
    if (!(valueType == Ontology.INTEGER && amd.getValueType() != Ontology.INTEGER) && (Ontology.ATTRIBUTE_VALUE_TYPE.isA(valueType, amd
        .getValueType()) || Ontology.ATTRIBUTE_VALUE_TYPE.isA(amd.getValueType(), valueType))) {
      return;
    }
    customWindowsPort.addError(new SimpleMetaDataError(ProcessSetupError.Severity.ERROR,
        customWindowsPort, "attribute_has_wrong_type",
        amd.getName(), Ontology.VALUE_TYPE_NAMES[valueType]));

  }

  /**
   * Branches first on whether the container holds edges or start values, then on valueType. The
   * unchecked casts rely on the container having been built for that same type by
   * initializeWindowConfiguration. INTEGER is tested before DATE_TIME and NUMERICAL. When no
   * branch matches, an empty list is returned. In start-value mode an end value is derived from
   * the series so that the last window also gets a stop.
   */
  @Override
  public List<? extends Window<?>> createWindows(ISeries<?, ?> series) {
    if (customWindowContainer.isEdges()) {
      if (Ontology.ATTRIBUTE_VALUE_TYPE.isA(valueType, Ontology.INTEGER)) {
        CustomWindowContainer<Integer> container = (CustomWindowContainer<Integer>) customWindowContainer;
        return WindowFactory.customWindow
            .fromListOfEdges(container.getTrainingEdges(), container.getTestEdges());
      } else if (Ontology.ATTRIBUTE_VALUE_TYPE.isA(valueType, Ontology.DATE_TIME)) {
        CustomWindowContainer<Instant> container = (CustomWindowContainer<Instant>) customWindowContainer;
        return WindowFactory.customWindow
            .fromListOfEdges(container.getTrainingEdges(), container.getTestEdges());
      } else if (Ontology.ATTRIBUTE_VALUE_TYPE.isA(valueType, Ontology.NUMERICAL)) {
        CustomWindowContainer<Double> container = (CustomWindowContainer<Double>) customWindowContainer;
        return WindowFactory.customWindow
            .fromListOfEdges(container.getTrainingEdges(), container.getTestEdges());
      }
    } else {
      if (Ontology.ATTRIBUTE_VALUE_TYPE.isA(valueType, Ontology.INTEGER)) {
        CustomWindowContainer<Integer> container = (CustomWindowContainer<Integer>) customWindowContainer;
        Integer endValue = getEndValueForIntegerWindows(container, series);
        // The single-list factory form is used when no test starts exist, that is, when labels are
        // off.
        if (container.getTestStartValues() == null) {
          return WindowFactory.customWindow
              .fromListOfStartValues(container.getTrainingStartValues(), endValue);
        } else {
          return WindowFactory.customWindow
              .fromListOfStartValues(container.getTrainingStartValues(),
                  container.getTestStartValues(),
                  endValue);
        }
      } else if (Ontology.ATTRIBUTE_VALUE_TYPE.isA(valueType, Ontology.DATE_TIME)) {
        CustomWindowContainer<Instant> container = (CustomWindowContainer<Instant>) customWindowContainer;
        Instant endValue = getEndValueForTimeWindows(container, series);
        if (container.getTestStartValues() == null) {
          return WindowFactory.customWindow
              .fromListOfStartValues(container.getTrainingStartValues(), endValue);
        } else {
          return WindowFactory.customWindow
              .fromListOfStartValues(container.getTrainingStartValues(),
                  container.getTestStartValues(),
                  endValue);
        }
      } else if (Ontology.ATTRIBUTE_VALUE_TYPE.isA(valueType, Ontology.NUMERICAL)) {
        CustomWindowContainer<Double> container = (CustomWindowContainer<Double>) customWindowContainer;
        Double endValue = getEndValueForDoubleWindows(container, series);
        if (container.getTestStartValues() == null) {
          return WindowFactory.customWindow
              .fromListOfStartValues(container.getTrainingStartValues(), endValue);
        } else {
          return WindowFactory.customWindow
              .fromListOfStartValues(container.getTrainingStartValues(),
                  container.getTestStartValues(),
                  endValue);
        }
      }
    }
    return new ArrayList<>();

  }

  /**
   * Builds the windows with the test lists cleared so that only training windows result, then
   * restores the saved container. It returns the last window, so at least one window must be
   * produced.
   */
  @Override
  public Window createFinalWindow(ISeries<?, ?> inputISeries) {
    //shallow copy of the object to avoid making the test values (null) permanent
    CustomWindowContainer tempContainer = customWindowContainer.copy();
    // Each setter keeps the container in its current mode, so only the test list becomes null
    // while the training list is passed back unchanged.
    if (customWindowContainer.isEdges()) {
      List edges = customWindowContainer.getTrainingEdges();
      customWindowContainer.setEdges(edges, null);
    } else {
      List startValues = customWindowContainer.getTrainingStartValues();
      customWindowContainer.setStartValues(startValues, null);
    }
    List<? extends Window> windows = createWindows(inputISeries);
    // Putting the copy back restores the test lists, because the copy still holds references to
    // the original lists.
    customWindowContainer = tempContainer;
    return windows.get(windows.size() - 1);
  }

  /**
   * Each row's double value is cast to long and read as epoch milliseconds, giving one start/stop
   * pair per row in row order. For example, a value of 1000.0 becomes one second after the epoch.
   * The test list is null when no test start attribute is given.
   */
  private CustomWindowContainer<Instant> createTimeCustomWindowContainer(ExampleSet customWindows,
                                                                         Attribute trainingWindowStartAtt,
                                                                         Attribute trainingWindowStopAtt,
                                                                         Attribute testWindowStartAtt,
                                                                         Attribute testWindowStopAtt) {


    List<Pair<Instant, Instant>> trainingEdges = new ArrayList<>();
    List<Pair<Instant, Instant>> testEdges =
        testWindowStartAtt == null ? null : new ArrayList<>();
    for (Example example : customWindows) {
      trainingEdges.add(new Pair<>(Instant
          .ofEpochMilli((long) example.getValue(trainingWindowStartAtt)), Instant
          .ofEpochMilli(
              (long) example.getValue(trainingWindowStopAtt))));
      if (testEdges != null) {
        testEdges.add(new Pair<>(Instant
            .ofEpochMilli((long) example.getValue(testWindowStartAtt)), Instant
            .ofEpochMilli(
                (long) example.getValue(testWindowStopAtt))));
      }
    }
    CustomWindowContainer<Instant> container = new CustomWindowContainer<>();
    container.setEdges(trainingEdges, testEdges);
    return container;
  }

  /**
   * Both ends are truncated to int and shifted down by one, so a row with start 3 and stop 7
   * becomes the pair (2, 6). The same shift is applied to the test pairs.
   */
  private CustomWindowContainer<Integer> createIntegerCustomWindowContainer(ExampleSet customWindows,
                                                                            Attribute trainingWindowStartAtt,
                                                                            Attribute trainingWindowStopAtt,
                                                                            Attribute testWindowStartAtt,
                                                                            Attribute testWindowStopAtt) {


    List<Pair<Integer, Integer>> trainingEdges = new ArrayList<>();
    List<Pair<Integer, Integer>> testEdges = testWindowStartAtt == null ? null : new ArrayList<>();
    for (Example example : customWindows) {
      trainingEdges
          .add(new Pair<>((int) example.getValue(trainingWindowStartAtt) - 1,
              (int) example.getValue(trainingWindowStopAtt) - 1));
      if (testEdges != null) {
        testEdges.add(new Pair<>((int) example.getValue(testWindowStartAtt) - 1,
            (int) example.getValue(testWindowStopAtt) - 1));
      }
    }
    CustomWindowContainer<Integer> container = new CustomWindowContainer<>();
    container.setEdges(trainingEdges, testEdges);
    return container;
  }

  /**
   * Real values are kept unchanged, without the shift applied to integers.
   */
  private CustomWindowContainer<Double> createDoubleCustomWindowContainer(ExampleSet customWindows,
                                                                          Attribute trainingWindowStartAtt,
                                                                          Attribute trainingWindowStopAtt,
                                                                          Attribute testWindowStartAtt,
                                                                          Attribute testWindowStopAtt) {


    List<Pair<Double, Double>> trainingEdges = new ArrayList<>();
    List<Pair<Double, Double>> testEdges = testWindowStartAtt == null ? null : new ArrayList<>();

    for (Example example : customWindows) {
      trainingEdges.add(new Pair<>(example.getValue(trainingWindowStartAtt), example
          .getValue(trainingWindowStopAtt)));
      if (testEdges != null) {
        testEdges.add(new Pair<>(example.getValue(testWindowStartAtt), example
            .getValue(testWindowStopAtt)));
      }
    }
    CustomWindowContainer<Double> container = new CustomWindowContainer<>();
    container.setEdges(trainingEdges, testEdges);
    return container;
  }

  /**
   * Same millisecond conversion as the edge builder, but only starts are stored; createWindows
   * derives the stops.
   */
  private CustomWindowContainer<Instant> createTimeCustomWindowContainer(ExampleSet customWindows,
                                                                         Attribute trainingWindowStartAtt,
                                                                         Attribute testWindowStartAtt) {


    List<Instant> trainingStartValues = new ArrayList<>();
    List<Instant> testStartValues = testWindowStartAtt == null ? null : new ArrayList<>();
    for (Example example : customWindows) {
      trainingStartValues
          .add(Instant
              .ofEpochMilli((long) example.getValue(trainingWindowStartAtt)));
      if (testStartValues != null) {
        testStartValues
            .add(Instant
                .ofEpochMilli((long) example.getValue(testWindowStartAtt)));
      }
    }
    CustomWindowContainer<Instant> container = new CustomWindowContainer<>();
    container.setStartValues(trainingStartValues, testStartValues);
    return container;
  }

  /**
   * Values are truncated to int and shifted down by one, for example 1 becomes 0, matching the
   * shift in the integer edge builder.
   */
  private CustomWindowContainer<Integer> createIntegerCustomWindowContainer(ExampleSet customWindows,
                                                                            Attribute trainingWindowStartAtt,
                                                                            Attribute testWindowStartAtt) {


    List<Integer> trainingStartValues = new ArrayList<>();
    List<Integer> testStartValues = testWindowStartAtt == null ? null : new ArrayList<>();
    for (Example example : customWindows) {
      trainingStartValues
          .add((int) example.getValue(trainingWindowStartAtt) - 1);
      if (testStartValues != null) {
        testStartValues.add((int) example.getValue(testWindowStartAtt) - 1);
      }
    }
    CustomWindowContainer<Integer> container = new CustomWindowContainer<>();
    container.setStartValues(trainingStartValues, testStartValues);
    return container;
  }

  /**
   * Starts are stored exactly as read, in row order.
   */
  private CustomWindowContainer<Double> createDoubleCustomWindowContainer(ExampleSet customWindows,
                                                                          Attribute trainingWindowStartAtt,
                                                                          Attribute testWindowStartAtt) {


    List<Double> trainingStartValues = new ArrayList<>();
    List<Double> testStartValues = testWindowStartAtt == null ? null : new ArrayList<>();

    for (Example example : customWindows) {
      trainingStartValues.add(example
          .getValue(trainingWindowStartAtt));
      if (testStartValues != null) {
        testStartValues.add(example
            .getValue(testWindowStartAtt));
      }
    }
    CustomWindowContainer<Double> container = new CustomWindowContainer<>();
    container.setStartValues(trainingStartValues, testStartValues);
    return container;
  }

  private Integer getEndValueForIntegerWindows(CustomWindowContainer<Integer> container,
                                               ISeries<?, ?> series) {
    // Test starts are compared when present, otherwise the training starts. Collections.max throws
    // on an empty list, so at least one window row is expected.
    List<Integer> valuesToCheck =
        container.getTestStartValues() == null ? container.getTrainingStartValues() : container.getTestStartValues();
    Integer endValue = series.getLength();

    // The series length is the default end, and it is raised when a start lies at or beyond it. For
    // example, a length of 100 with a largest start of 120 gives an end of 121. The compared
    // starts have already been shifted down by one.
    if (Collections.max(valuesToCheck) >= endValue) {
      //TODO: Check how to make this readable -> this and time windowing for last element
      endValue = Collections.max(valuesToCheck) + 1;
    }
    return endValue;
  }

  /**
   * The end is the later of the series' last index value and the largest start, plus the average
   * gap between starts, computed as (max - min) / count. For starts at 0, 1000 and 3000 ms the
   * step is 3000 / 3 = 1000 ms. With a last index at 2500 ms the base becomes 3000 ms and the end
   * becomes 4000 ms.
   */
  private Instant getEndValueForTimeWindows(CustomWindowContainer<Instant> container,
                                            ISeries<?, ?> series) {
    List<Instant> valuesToCheck =
        container.getTestStartValues() == null ? container.getTrainingStartValues() : container.getTestStartValues();
    // Expects the series index to hold Instant values; any other index type fails at this cast.
    Instant lastIndexValue = (Instant) series.getIndexValue(series.getLength() - 1);
    if (Collections.max(valuesToCheck).isAfter(lastIndexValue)) {
      lastIndexValue = Collections.max(valuesToCheck);
    }
    return lastIndexValue.plus(Duration.between(Collections.min(valuesToCheck),
        Collections.max(valuesToCheck)).dividedBy(valuesToCheck.size()));
  }

  /**
   * Same rule as for time values. For example, starts 0, 10 and 20 give a step of 20 / 3 ≈ 6.67,
   * and a last index value of 25 is larger than any start, so the end is about 31.67.
   */
  private Double getEndValueForDoubleWindows(CustomWindowContainer<Double> container,
                                             ISeries<?, ?> series) {
    List<Double> valuesToCheck =
        container.getTestStartValues() == null ? container.getTrainingStartValues() : container.getTestStartValues();
    // Expects the series index to hold Double values.
    Double lastIndexValue = (Double) series.getIndexValue(series.getLength() - 1);
    if (Collections.max(valuesToCheck) > lastIndexValue) {
      lastIndexValue = Collections.max(valuesToCheck);
    }

    Double averageStepSize = (Collections.max(valuesToCheck) - Collections.min(valuesToCheck)) / valuesToCheck.size();

    return lastIndexValue + averageStepSize;
  }

  /**
   * Both runtime overloads ignore their arguments and count the windows held in the container.
   */
  @Override
  public int getNumberOfTrainingWindows(Operator operator, Table table, String indicesColumnName) {
    return getNumberOfTrainingWindows();
  }

  @Override
  public int getNumberOfTrainingWindows(ISeries<?, ?> inputISeries) {
    return getNumberOfTrainingWindows();
  }

  /**
   * Returns -1 as the unknown marker, both when no metadata has been seen and when the example
   * count relation is UNKNOWN.
   */
  @Override
  public int getNumberOfTrainingWindows(ExampleSetMetaData emd, String indicesAttName) {
    if (numberOfCustomWindows == null
        || numberOfCustomWindows.getRelation() == MDNumber.Relation.UNKNOWN) {
      return -1;
    }
    return numberOfCustomWindows.getNumber();
  }

  /**
   * Edge mode counts pairs and start-value mode counts starts. After initialization a container
   * holds only one mode, so exactly one of the two lists is non-null.
   */
  private int getNumberOfTrainingWindows() {
    return customWindowContainer.getTrainingEdges() != null ?
        customWindowContainer.getTrainingEdges().size() :
        customWindowContainer.getTrainingStartValues().size();
  }

  /**
   * Returns -1, the same unknown marker used for the window count.
   */
  @Override
  public int getExpectedNumberOfTrainingExamples(ExampleSetMetaData emd, String indicesAttName) {
    return -1;
  }

  @Override
  public int getExpectedNumberOfHorizonExamples(ExampleSetMetaData emd, String indicesAttName) {
    return -1;
  }

  /**
   * Builds all windows and returns the length of the longest windowed series among the training
   * windows, or among the test windows when isHorizon is set. With labels the list is read in
   * pairs, training at even and test at odd positions. For example, six windows give three pairs,
   * and horizon lengths are taken from positions 1, 3 and 5. Null windowed series are skipped, and
   * an empty list yields 0.
   */
  @Override
  protected int getMaximumNumberOfColumns(ISeries<?, ?> inputSeries, boolean isHorizon) {
    List<? extends Window<?>> windows = createWindows(inputSeries);
    boolean createLabels = testWindowStart != null;
    // Labels are inferred from the test start name, which update leaves null when no labels are
    // created.
    int numberOfWindows = createLabels ? windows.size() / 2 : windows.size();
    int numberOfAttributes = 0;
    for (int i = 0; i < numberOfWindows; i++) {
      int currentTrainingWindow = createLabels ? 2 * i : i;
      if (isHorizon) {
        currentTrainingWindow++;
      }
      Window window = windows.get(currentTrainingWindow);
      ISeries<?, ?> windowedSeries = window.getWindowedSeries(inputSeries);
      if (windowedSeries != null) {
        numberOfAttributes = Math.max(numberOfAttributes, windowedSeries.getLength());
      }
    }
    return numberOfAttributes;
  }

  /**
   * Adds three parameters, each shown only while the unit method parameter equals this unit
   * method. They are the stop definition category, defaulting to its first entry FROM_NEXT_START;
   * the start attribute; and the stop attribute, which also requires the stop definition
   * FROM_ATTRIBUTE. The attribute choices come from the windows port and are limited to integer,
   * numerical, date-time and date types.
   */
  @Override
  public List<ParameterType> getTrainingWindowParameter(Operator operator,
                                                        List<ParameterType> types,
                                                        BooleanParameterCondition expertSettingsCond,
                                                        String unitMethodKey,
                                                        WindowingHelper.UnitMethod unitMethod,
                                                        String windowDefinitionKey) {
    //parameter for definition of stop definition
    ParameterType type = new ParameterTypeCategory(PARAMETER_WINDOWS_STOP_DEFINITION,
        "The unit for the window parameters.", Arrays.stream(WindowsStopDefinition.values()).map(Enum::toString).toArray(String[]::new),
                                                                  0, false);
    type.registerDependencyCondition(new EqualStringCondition(operator,
        unitMethodKey, false, unitMethod.toString()));
    types.add(type);
    //training window start
    type = new ParameterTypeAttribute(PARAMETER_WINDOW_START, "",
        customWindowsPort, false, false,
        Ontology.INTEGER, Ontology.NUMERICAL, Ontology.DATE_TIME, Ontology.DATE);
    type.registerDependencyCondition(new EqualStringCondition(operator,
        unitMethodKey, false, unitMethod.toString()));
    types.add(type);
    //training window stop
    type = new ParameterTypeAttribute(PARAMETER_WINDOW_STOP, "",
        customWindowsPort, false, false,
        Ontology.INTEGER, Ontology.NUMERICAL, Ontology.DATE_TIME, Ontology.DATE);
    type.registerDependencyCondition(new EqualStringCondition(operator,
        unitMethodKey, false, unitMethod.toString()));
    type.registerDependencyCondition(new EqualStringCondition(operator,
        PARAMETER_WINDOWS_STOP_DEFINITION, true, WindowsStopDefinition.FROM_ATTRIBUTE.toString()));

    types.add(type);

    return types;
  }

  /**
   * Adds nothing; the list is returned unchanged.
   */
  @Override
  public List<ParameterType> getTrainingWindowParameterAfterNoOverlapp(Operator operator,
                                                                       List<ParameterType> types,
                                                                       BooleanParameterCondition expertSettingsCond,
                                                                       String noOverlappingKey,
                                                                       String unitMethodKey,
                                                                       WindowingHelper.UnitMethod unitMethod) {
    return types;
  }

  /**
   * Adds the test start and test stop attribute parameters under the same unit method condition.
   * Unless the horizon is mandatory, both also depend on the create-labels flag being true. The
   * stop parameter additionally requires the stop definition FROM_ATTRIBUTE, mirroring the
   * training stop parameter.
   */
  @Override
  public List<ParameterType> getHorizonWindowParameterTypes(Operator operator,
                                                            List<ParameterType> types,
                                                            BooleanParameterCondition expertSettingsCond,
                                                            boolean mandatoryHorizon,
                                                            boolean addHorizonOffsetParameter,
                                                            String createLabelsParameterKey,
                                                            String unitMethodKey,
                                                            WindowingHelper.UnitMethod unitMethod) {
    //horizon start
    ParameterType type = new ParameterTypeAttribute(PARAMETER_HORIZON_START, "",
        customWindowsPort, false, false,
        Ontology.INTEGER, Ontology.NUMERICAL, Ontology.DATE_TIME, Ontology.DATE);
    type.registerDependencyCondition(new EqualStringCondition(operator,
        unitMethodKey, false, unitMethod.toString()));
    if (!mandatoryHorizon) {
      type.registerDependencyCondition(new BooleanParameterCondition(operator,
          createLabelsParameterKey, true, true));
    }
    types.add(type);
    //horizon stop
    type = new ParameterTypeAttribute(PARAMETER_HORIZON_STOP, "",
        customWindowsPort, false, false,
        Ontology.INTEGER, Ontology.NUMERICAL, Ontology.DATE_TIME, Ontology.DATE);
    type.registerDependencyCondition(new EqualStringCondition(operator,
        unitMethodKey, false, unitMethod.toString()));
    type.registerDependencyCondition(new EqualStringCondition(operator,
        PARAMETER_WINDOWS_STOP_DEFINITION, true, WindowsStopDefinition.FROM_ATTRIBUTE.toString()));
    if (!mandatoryHorizon) {
      type.registerDependencyCondition(new BooleanParameterCondition(operator,
          createLabelsParameterKey, true, true));
    }
    types.add(type);
    return types;
  }

  @Override
  public UserError handleWrongParameterValueException(Operator operator,
                                                      IllegalArgumentException exception,
                                                      String timeSeriesNames,
                                                      ISeries<?, ?> inputISeries,
                                                      boolean createLabels,
                                                      boolean mandatoryHorizon) {
    return null;
  }

  /**
   * Makes the no_overlapping_windows parameter, when present, visible only while the unit method
   * is any value other than this one. The condition is registered on the existing parameter
   * object, and the same list is returned.
   */
  @Override
  public List<ParameterType> adaptParameterList(Operator operator, List<ParameterType> types,
                                                BooleanParameterCondition expertSettingsCond,
                                                String unitMethodKey, WindowingHelper.UnitMethod unitMethod) {
    types.stream()
        .filter(parameterType -> "no_overlapping_windows".equals(parameterType.getKey()))
        .findFirst()
        .ifPresent(type -> type.registerDependencyCondition(new EqualStringCondition(operator, unitMethodKey, false,
            Arrays.stream(WindowingHelper.UnitMethod.values())
                .filter(u -> !unitMethod.equals(u))
                .map(Enum::toString).toArray(String[]::new))));
    return types;
  }

  /**
   * Calls toString on the container directly, so it expects the container to have been built.
   */
  @Override
  public String toString() {
    return "CustomWindowConfiguration{" +
        ",\n\t trainingWindowStart='" + trainingWindowStart + '\'' +
        ",\n\t trainingWindowStop='" + trainingWindowStop + '\'' +
        ",\n\t testWindowStart='" + testWindowStart + '\'' +
        ",\n\t testWindowStop='" + testWindowStop + '\'' +
        ",\n\t windowsStopDefinition=" + windowsStopDefinition +
        "\n\t customWindowContainer=" + customWindowContainer.toString() +
        "\n}";
  }


  /**
   * Holds either start/stop pairs or plain start values for training and test windows. Each setter
   * switches the mode and clears the other two lists, so isEdges tells which getters return data.
   * Test lists stay null when no labels are created.
   */
  public static class CustomWindowContainer<I extends Comparable<I> & Serializable> {

    private List<Pair<I, I>> trainingEdges = null;
    private List<Pair<I, I>> testEdges = null;
    private List<I> trainingStartValues = null;
    private List<I> testStartValues = null;
    private boolean edges = false;

    protected CustomWindowContainer() {

    }

    /**
     * Sets the edge mode: the start-value lists are dropped and isEdges becomes true.
     */
    public void setEdges(List<Pair<I, I>> trainingEdges, List<Pair<I, I>> testEdges) {
      this.trainingEdges = trainingEdges;
      this.testEdges = testEdges;
      this.trainingStartValues = null;
      this.testStartValues = null;
      edges = true;
    }

    /**
     * Sets the start-value mode: the edge lists are dropped and isEdges becomes false.
     */
    public void setStartValues(List<I> trainingStartValues, List<I> testStartValues) {
      this.trainingStartValues = trainingStartValues;
      this.testStartValues = testStartValues;
      this.trainingEdges = null;
      this.testEdges = null;
      edges = false;
    }

    public List<Pair<I, I>> getTrainingEdges() {
      return trainingEdges;
    }

    public List<Pair<I, I>> getTestEdges() {
      return testEdges;
    }

    public List<I> getTrainingStartValues() {
      return trainingStartValues;
    }

    public List<I> getTestStartValues() {
      return testStartValues;
    }

    public boolean isEdges() {
      return edges;
    }

    @Override
    public String toString() {
      if (isEdges()) {
        return "CustomWindowContainer (configured for edges){" +
            "\n\t trainingEdges=" + trainingEdges +
            ",\n\t testEdges=" + testEdges +
            ",\n}";
      } else {
        return "CustomWindowContainer (configured for startvalues){" +
            "\n\t trainingStartValues=" + trainingStartValues +
            ",\n\t testStartValues=" + testStartValues +
            ",\n}";
      }
    }

    /**
     * Copies references only, so the copy shares the lists. Replacing lists through a setter on
     * one container leaves the other unaffected, but changing list contents would show in both.
     */
    protected CustomWindowContainer<I> copy() {
      CustomWindowContainer<I> clone = new CustomWindowContainer<>();
      clone.trainingEdges = trainingEdges;
      clone.testEdges = testEdges;
      clone.trainingStartValues = trainingStartValues;
      clone.testStartValues = testStartValues;
      clone.edges = edges;
      return clone;
    }
  }

}
