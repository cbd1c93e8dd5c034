package com.ibm.as400.api;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * An enum used to convert between time strings and Java {@link LocalTime} representations of time fields.
 * 
 */
@Copyright("Licensed Materials - Property of Sample Vendor, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.")
public enum APITimeFormat
{
    /**
     * A 6-digit time string field in the format HHMMSS.
     */
    HHMMSS(6, DateTimeFormatter.ofPattern("HHmmss"));

  private final DateTimeFormatter formatter;
  private final int length;

  private APITimeFormat(int length, DateTimeFormatter formatter)
  {
    this.length = length;
    this.formatter = formatter;
  }

  /**
   * Parses an input string containing a full encoded time value in the format defined by the specific enum instance.
   * 
   * @param input A valid input string value
   * 
   * @return a valid {@link LocalTime} on success or null if the trimmed input is empty
   * 
   * @throws APIException if the input is null or there is not enough string content to parse
   */
  public LocalTime parse(String input) throws APIException
  {
    if (input == null)
    {
      APIUtilities.throwExceptionMRI("EXCEPTION_DATETIME_INVALID", this, "[null]");
    }

    // Trimming lets a blank-filled field return null instead of failing. For example, " 123456"
    // parses as 12:34:56.
    input = input.trim();
    if (input.isEmpty())
    {
      return null;
    }
    else if (input.length() < length)
    {
      // Only a short value is rejected here. A longer one such as "1234567" reaches the formatter,
      // which throws DateTimeParseException.
      APIUtilities.throwExceptionMRI("EXCEPTION_DATETIME_INVALID", name(), input);
    }

    // A constant without a case here falls through to null.
    switch (this)
    {
      case HHMMSS:
        return LocalTime.parse(input, formatter);
    }

    // Handle this as a null
    return null;
  }

  /**
   * Reads a fixed width time string field from a structure and parses it.
   * <p>
   * If there is not enough data remaining, an exception will be thrown.
   * 
   * @param reader An {@link APIStructureReader} instance pointing at data that could contain a time string.
   * 
   * @return a {@link LocalTime} instance parsed from the value or null if the field is empty
   * 
   * @throws APIException if there isn’t enough data to parse the field or an invalid time field is parsed
   */
  public LocalTime read(APIStructureReader reader) throws APIException
  {
    int available = reader.available();

    // This is checked before reading, so a short structure reports how many characters remain.
    if (available < length)
    {
      APIUtilities.throwExceptionMRI("EXCEPTION_DATETIME_AVAILABLE", name(), available);
    }

    String value = reader.getString(length);

    return parse(value);
  }
}
