package util.appointment

import util.appointment.model.PersonalInfo
import util.appointment.model.Questions
import util.appointment.model.TimeSlots
import retrofit2.http.GET
import util.bfu.POST
import retrofit2.http.Query
import util.result.CommonApiResult

/**
 * getQuestions sends an intent query; fetchTimeSlots is a POST carrying only the mode query, with
 * no request body.
 */
interface AppointmentApi {

    // 1. Fetch questions
    @GET("/appointments/questions")
    suspend fun getQuestions(@Query("intent") intent: String): CommonApiResult<Questions>

    // 2. Fetch personal data
    @GET("/appointments/personal_data")
    suspend fun getPersonalData(): CommonApiResult<PersonalInfo>

    // 3. Fetch time slots
    @POST("/appointments/options")
    suspend fun fetchTimeSlots(@Query("mode") mode: String): CommonApiResult<TimeSlots>
}
